package com.ralvovia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvovia.activities.MainActivity;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.TemperatureData;
import com.ralvovia.beans.WeatherHistory;
import com.ralvovia.fragments.ViewPagerFragment;

import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.GduStubServer;

/** Starts the stub server once, launches the app, and waits for replies from the server. */
public final class TestSupport {
    static GduStubServer server;

    private TestSupport() {
    }

    /** The server the app's endpoint setting points at (port 8765 on this machine). */
    public static GduStubServer server() throws Exception {
        if (server == null) {
            try {
                server = GduStubServer.start(8765, Paths.get("stubs/server/data"));
            } catch (BindException e) {
                throw new IllegalStateException("Port 8765 is in use; stop the other stub server", e);
            }
        }
        return server;
    }

    public static MainActivity launch() throws Exception {
        server();
        // Statics that earlier tests in this JVM left behind, as a new app process would not have
        // them: their activities on the event bus, and a click debounce whose re-enable was lost.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** A stored field, as the add form saves it. */
    public static Field field(String name, String zip, String planted, String type, String harvest) {
        Field field = new Field();
        field.setName(name);
        field.setZipCode(zip);
        field.setDatePlanted(planted);
        field.setType(type);
        field.setHarvestDate(harvest);
        field.setLastDateQueried("");
        field.save();
        return field;
    }

    /** A field whose GDU were computed today from the given days, so it opens without requests. */
    public static Field computedToday(String name, String type, float totalGdu, WeatherHistory... days) {
        Field field = field(name, "68502", days[0].getDate(), type, "");
        field.setTotalGdu(totalGdu);
        field.setTemperatures(new Gson().toJson(days));
        field.setLastDateQueried(Utils.getDateText());
        field.save();
        return field;
    }

    /** Taps the field's row in the list and returns the field screen that opens. */
    public static Fragment tapField(MainActivity activity, String name) {
        row(activity, name).findViewById(R.id.itemFieldContainer).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The list row that shows the field's name. */
    public static View row(MainActivity activity, String name) {
        ViewGroup rows = allRows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvFieldName)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("No row for " + name);
    }

    /** The field list, laid out tall enough to hold every row. */
    public static ViewGroup allRows(MainActivity activity) {
        ViewGroup rows = activity.findViewById(R.id.lViewFields);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Taps the field's row and waits until its GDU are computed and its pages are shown. */
    public static ViewPagerFragment openField(MainActivity activity, String name) {
        ViewPagerFragment fragment = (ViewPagerFragment) tapField(activity, name);
        ViewPager pager = fragment.requireView().findViewById(R.id.viewPager);
        waitFor("the GDU of " + name, () -> pager.getAdapter() != null);
        return fragment;
    }

    /** Whether a TextView under the root shows text containing the given words. */
    public static boolean showsText(View root, String words) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(words)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The GDU of the stored days from..to of a zip, added in date order by the app's rules: corn
     * caps the high at 86 and raises the low to 50, base 50; wheat caps the high at 70 until the
     * running sum reaches 395 and at 95 after, raises the low to 32, base 32.
     */
    public static float expectedGdu(String type, String zip, String from, String to) {
        float sum = 0;
        for (String date = from; date.compareTo(to) <= 0; date = Utils.getCalculatedDate(date, 1)) {
            TemperatureData day = TemperatureData.checkItemById(date, zip);
            if (day == null) {
                throw new AssertionError("No stored temperatures for " + zip + " on " + date);
            }
            float max = Float.parseFloat(day.getMaxTemp());
            float min = Float.parseFloat(day.getMinTemp());
            boolean corn = type.equals("Corn");
            float base = corn ? 50 : 32;
            float cap = corn ? 86 : sum >= 395 ? 95 : 70;
            sum += Math.max(0, (Math.min(max, cap) + Math.max(min, base)) / 2 - base);
        }
        return sum;
    }
}
