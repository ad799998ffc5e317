/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry here serves: a small working
 * replacement on Android's own SQLite, with only what this app calls.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

/** Opens the app's database and creates a table for each model class from its annotations. */
public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static void initialize(Context context, final Class<? extends Model>... models) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "gdu.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> model : models) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName(model))
                            .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field field : Model.columns(model)) {
                        sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ')
                                .append(sqlType(field.getType()));
                    }
                    db.execSQL(sql.append(')').toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    static String tableName(Class<?> model) {
        return model.getAnnotation(Table.class).name();
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class) {
            return "REAL";
        }
        return type == boolean.class ? "INTEGER" : "TEXT";
    }
}
