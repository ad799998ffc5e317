/*
 * Starts the stub server on port 8765, builds MainActivity under Robolectric, and lets the main
 * looper run before reading any view. The server starts before the activity and is stopped only
 * after the drawing, so it is up for the whole run. The qualifiers give a 411 by 800 dp screen at
 * xhdpi, which is twice mdpi density.
 */
package com.ralvovia.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovia.R;
import com.ralvovia.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import stubserver.GduStubServer;

/**
 * The app's start under Robolectric, its host here: runs the stub server, launches MainActivity
 * from the manifest (GduApp as the application), prints what the main screen shows and draws it
 * to target/start/main-screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        GduStubServer server = GduStubServer.start(8765, Paths.get("stubs/server/data"));
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and have a size before the bitmap is made.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of running queued main-thread tasks with a 20 ms pause between them
            // give about one second for work posted meanwhile, including from other threads, to
            // reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvMainTitle)).getText());
        for (int tab : new int[]{R.id.tvFields, R.id.tvAgPhD, R.id.tvHelp}) {
            TextView label = activity.findViewById(tab);
            System.out.println("Tab: " + label.getText() + (label.isSelected() ? " (selected)" : ""));
        }
        ViewGroup rows = activity.findViewById(R.id.lViewFields);
        System.out.println("Field rows: " + rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  " + text(row, R.id.tvFieldName) + " | " + text(row, R.id.tvPlantedDate)
                    + " | " + text(row, R.id.tvFieldZip) + " | " + text(row, R.id.tvFieldType));
        }

        View root = activity.getWindow().getDecorView();
        // createBitmap throws if either size is zero, so this relies on the decor view already
        // being laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/main-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getPath());
        server.stop();
    }

    /**
     * Throws if the row has no view with that id, or if that view is not a TextView.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
