/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry here serves: a small working
 * replacement on Android's own SQLite, with only what this app calls.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** SELECT * FROM a model's table, with where clauses joined by AND; values go as parameters. */
public class Select {
    private Class<? extends Model> model;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public Select from(Class<? extends Model> model) {
        this.model = model;
        return this;
    }

    public Select where(String clause, Object... args) {
        clauses.add("(" + clause + ")");
        for (Object arg : args) {
            this.args.add(String.valueOf(arg));
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    /** The first matching row, or null when none matches. */
    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        String table = model.getAnnotation(com.activeandroid.annotation.Table.class).name();
        String sql = "SELECT * FROM " + table + (clauses.isEmpty() ? "" : " WHERE " + String.join(" AND ", clauses))
                + (limit == null ? "" : " LIMIT " + limit);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                Model row = model.getDeclaredConstructor().newInstance();
                row.load(cursor);
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
