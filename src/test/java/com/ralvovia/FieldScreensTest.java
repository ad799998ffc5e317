/*
 * Robolectric tests that drive MainActivity through one field's screens. Each test stores fields
 * through TestSupport helpers, launches the activity and opens a field by name. It then taps tabs,
 * buttons and chart points and reads the results from views, the database and Profile. DAYS is out
 * of date order, and the full-screen test finds the latest day in the third label, so the charts
 * order days by date.
 */
package com.ralvovia;

import static com.ralvovia.TestSupport.computedToday;
import static com.ralvovia.TestSupport.field;
import static com.ralvovia.TestSupport.idle;
import static com.ralvovia.TestSupport.launch;
import static com.ralvovia.TestSupport.openField;
import static com.ralvovia.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.ralvovia.activities.FullScreenChartActivity;
import com.ralvovia.activities.MainActivity;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.WeatherHistory;
import com.ralvovia.fragments.ViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A field's info and harvest, its history charts, full-screen charts and alerts. */
@RunWith(RobolectricTestRunner.class)
public class FieldScreensTest {
    /**
     * Each entry is a date, a high and a low in Fahrenheit, all as text. The last two entries are
     * out of date order.
     */
    private static final WeatherHistory[] DAYS = {
            new WeatherHistory("2025-06-01", "90.0", "60.0"),
            new WeatherHistory("2025-06-03", "70.0", "55.0"),
            new WeatherHistory("2025-06-02", "80.0", "45.0")};

    @Test
    public void infoShowsTheFieldAndHarvestMarksItHarvestedToday() throws Exception {
        Field field = computedToday("North 40", "Corn", 50.5f, DAYS);
        MainActivity activity = launch();
        openField(activity, "North 40");

        assertEquals("North 40", text(activity, R.id.tvFieldName));
        assertEquals("Field planted Jun 01, 2025", text(activity, R.id.tvDate));
        assertEquals("50.50", text(activity, R.id.tvTotalGdu));
        View harvest = activity.findViewById(R.id.btnHarvest);
        // An unharvested field shows the harvest button in its selected state.
        assertTrue(harvest.isSelected());

        harvest.performClick();
        idle();

        // Read again by id so the checks see what the screen stored, not this test's older object.
        field = Field.getItemById(field.getId());
        assertTrue(field.isHarvested());
        // Harvesting records today in the stored yyyy-MM-dd form.
        assertEquals(Utils.getDateText(), field.getHarvestDate());
        assertEquals(activity.getString(R.string.harvested), text(activity, R.id.btnHarvest));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        assertEquals(activity.getString(R.string.alert_harvested),
                ((TextView) dialog.requireView().findViewById(R.id.tvDialogInfo)).getText().toString());
        // The dialog is closed and the looper run so that the second tap meets no open dialog.
        dialog.dismiss();
        idle();

        harvest.performClick();
        idle();
        // A second tap on a harvested field puts this message in the window.
        assertTrue(showsText(activity.getWindow().getDecorView(), "Field is already harvested"));
    }

    @Test
    public void historyShowsTotalsAndATapShowsTheGduUpToThatDay() throws Exception {
        computedToday("North 40", "Corn", 50.5f, DAYS);
        MainActivity activity = launch();
        openField(activity, "North 40");
        activity.findViewById(R.id.tabHistory).performClick();
        idle();

        View history = activity.findViewById(R.id.chart).getRootView();
        // The total shows two decimals, and the range ends today.
        assertTrue(showsText(history, "GDU Total: 50.50"));
        assertTrue(showsText(history, "From Jun 01, 2025 to " + Utils.getMonthDateYearDate(Utils.getDateText())));
        // (90 + 60 + 80 + 45 + 70 + 55) / 6
        assertTrue(showsText(history, "Average Temp: 66.67"));

        // The middle day of three: 1 June adds (86 + 60) / 2 - 50 = 23, 2 June (80 + 50) / 2 - 50 = 15.
        LineChart chart = activity.findViewById(R.id.chart);
        // Tapping the chart's centre lands on the middle of the three x positions, index 1, which
        // is the middle day after sorting.
        tap(chart, chart.getWidth() / 2f, chart.getHeight() / 2f);
        assertEquals("2 Jun", ((TextView) chart.findViewById(R.id.tvMarkerDate)).getText().toString());
        // The marker shows the running total, 23 + 15 = 38, with two decimals. The last day's (70
        // + 55) / 2 - 50 = 12.5 is not added.
        assertEquals("38.00", ((TextView) chart.findViewById(R.id.tvMarkerValue)).getText().toString());
    }

    @Test
    public void historyAverageLeavesOutADayMissingAReading() throws Exception {
        // The third entry repeats the middle day with an empty low, so that day has only one
        // reading.
        computedToday("Gap", "Corn", 38f, DAYS[0], DAYS[1], new WeatherHistory("2025-06-02", "80.0", ""));
        MainActivity activity = launch();
        openField(activity, "Gap");
        activity.findViewById(R.id.tabHistory).performClick();
        idle();

        // (90 + 60 + 70 + 55) / 4
        assertTrue(showsText(activity.findViewById(R.id.chart).getRootView(), "Average Temp: 68.75"));
    }

    @Test
    public void zoomShowsTheFieldsChartFullScreen() throws Exception {
        computedToday("Wheat", "Wheat", 40f, DAYS);
        MainActivity activity = launch();
        openField(activity, "Wheat");
        activity.findViewById(R.id.tabHistory).performClick();
        idle();

        activity.findViewById(R.id.zoomGdu).performClick();
        // getNextStartedActivity hands back the intent that the zoom button started, and the
        // helper builds the screen from it.
        LineData gdu = fullScreenChart(shadowOf(activity).getNextStartedActivity());
        // The GDU chart has only the GDU line.
        assertEquals(1, gdu.getDataSets().size());
        // Wheat: 1 June (70 + 60) / 2 - 32 = 33, 2 June (70 + 45) / 2 - 32 = 25.5, 3 June 30.5.
        assertEquals(33f, gdu.getDataSets().get(0).getYVals().get(0).getVal(), 0.01);
        assertEquals(25.5f, gdu.getDataSets().get(0).getYVals().get(1).getVal(), 0.01);

        // Lets the first zoom's work finish before the second button is tapped.
        idle();
        activity.findViewById(R.id.zoomTemp).performClick();
        LineData temperatures = fullScreenChart(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, temperatures.getDataSets().size());
        assertEquals(90f, temperatures.getDataSets().get(0).getYVals().get(0).getVal(), 0.01);
        // Set 1 holds the lows, and its index 1 is the middle day's low of 45.
        assertEquals(45f, temperatures.getDataSets().get(1).getYVals().get(1).getVal(), 0.01);
        // The third label is the latest day even though DAYS lists it second, so the days are
        // plotted in date order.
        assertEquals("06/03", temperatures.getXVals().get(2));
    }

    @Test
    public void alertsTabListsReachedAlertsAndOpensTheirText() throws Exception {
        // A short corn season in June: more than 200 GDU, less than 1400.
        Field field = field("June corn", "68502", "2025-06-01", "Corn", "2025-06-20");
        MainActivity activity = launch();
        // Waits until the alert list has been fetched into Profile, which returns "[]" until
        // something is saved.
        TestSupport.waitFor("alerts", () -> !Profile.getInstance(activity).getAlerts().equals("[]"));
        ViewPagerFragment pager = openField(activity, "June corn");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.newAlertsContainer).getVisibility());
        // The badge counts the two alerts not yet seen, GDU 100 and GDU 200.
        assertEquals("2", text(activity, R.id.tvNewAlertsNumber));

        activity.findViewById(R.id.tabAlerts).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.tabAlerts).isSelected());
        // Opening the Alerts tab hides the badge.
        assertEquals(View.GONE, activity.findViewById(R.id.newAlertsContainer).getVisibility());
        ListView list = pager.requireView().findViewById(R.id.lViewAlerts);
        // Alerts first shown today carry today's date in MM/dd/yyyy form.
        String today = Utils.getDateUsFormat(Utils.getDateText());
        assertEquals("GDU 100 - " + today, list.getAdapter().getItem(0));
        assertEquals("GDU 200 - " + today, list.getAdapter().getItem(1));
        assertEquals(2, list.getCount());
        // The counter records that both alerts have been shown.
        assertEquals(2, Profile.getInstance(activity).getAlertCounter(field.getId()));

        // Shown on an earlier day, the alerts keep that date on every later visit.
        String earlier = Utils.getDateUsFormat("2025-06-20");
        Profile profile = Profile.getInstance(activity);
        // The stored JSON holds each alert's date as the same MM/dd/yyyy text, so String.replace
        // moves every alert to the earlier day.
        profile.setFieldAlerts(field.getId(), profile.getFieldAlerts(field.getId()).replace(today, earlier));
        // Two visits check that reopening the field does not restamp the alerts with today.
        for (int visit = 0; visit < 2; visit++) {
            activity.onBackPressed();
            idle();
            pager = openField(activity, "June corn");
            activity.findViewById(R.id.tabAlerts).performClick();
            idle();
            list = pager.requireView().findViewById(R.id.lViewAlerts);
            assertEquals("GDU 100 - " + earlier, list.getAdapter().getItem(0));
        }

        // Clicking the first row opens alert_dialog, with that alert's GDU as the title and its
        // stage text in the body.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        View content = dialog.requireView();
        assertEquals("GDU 100", ((TextView) content.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertTrue(showsText(content, "Emergence"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the intent targets FullScreenChartActivity and runs that activity through
     * setup() so onCreate draws the chart. It then checks the chart has x labels and returns its
     * data.
     */
    private static LineData fullScreenChart(Intent intent) {
        assertEquals(FullScreenChartActivity.class.getName(), intent.getComponent().getClassName());
        FullScreenChartActivity screen = Robolectric.buildActivity(FullScreenChartActivity.class, intent).setup().get();
        LineChart chart = screen.findViewById(R.id.chart);
        assertFalse(chart.getData().getXVals().isEmpty());
        return chart.getData();
    }

    /**
     * A down and an up at the same point, 50 ms apart, make a short tap. idle() then runs the
     * resulting work so the marker texts are set.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
