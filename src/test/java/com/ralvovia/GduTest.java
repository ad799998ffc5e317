package com.ralvovia;

import static com.ralvovia.TestSupport.expectedGdu;
import static com.ralvovia.TestSupport.field;
import static com.ralvovia.TestSupport.launch;
import static com.ralvovia.TestSupport.openField;
import static com.ralvovia.TestSupport.showsText;
import static com.ralvovia.TestSupport.tapField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.viewpager.widget.ViewPager;

import com.ralvovia.activities.MainActivity;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.TemperatureData;
import com.ralvovia.fragments.FieldsFragment;
import com.ralvovia.fragments.ViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opening a field computes its GDU from the weather service's daily temperatures. */
@RunWith(RobolectricTestRunner.class)
public class GduTest {

    @Test
    public void openingCornAndWheatFieldsComputesTotalAndLostGduAndStoresEachDay() throws Exception {
        Field corn = field("North 40", "68502", "2025-05-01", "Corn", "");
        Field wheat = field("South wheat", "57104", "2025-05-01", "Wheat", "");
        MainActivity activity = openInTurn("North 40", "South wheat");

        corn = Field.getItemById(corn.getId());
        wheat = Field.getItemById(wheat.getId());
        // The season runs from planting to 31 December of the planting year, the lost range from
        // 1 January to the day before planting; every day of each zip is stored once.
        assertEquals(2 * 365, TemperatureData.getAll().size());
        assertEquals(expectedGdu("Corn", "68502", "2025-05-01", "2025-12-31"), corn.getTotalGdu(), 0.5);
        assertEquals(expectedGdu("Corn", "68502", "2025-01-01", "2025-04-30"), corn.getLostGdu(), 0.5);
        assertEquals(Utils.getDateText(), corn.getLastDateQueried());
        // Replies are summed as they arrive, so which days come after the wheat sum passes 395,
        // and get the 95 cap, depends on their order: against date order, the first replies being
        // the hottest days would cost under 250, the coldest would add under 50. Capping every
        // high at 70 would give more than 600 less.
        float wheatTotal = expectedGdu("Wheat", "57104", "2025-05-01", "2025-12-31");
        assertTrue(wheat.getTotalGdu() < wheatTotal + 50 && wheat.getTotalGdu() > wheatTotal - 250);
        assertEquals(expectedGdu("Wheat", "57104", "2025-01-01", "2025-04-30"), wheat.getLostGdu(), 0.5);

        // Opened again the same day, the stored values are shown without asking the server.
        activity.onBackPressed();
        TestSupport.idle();
        ViewPagerFragment again = (ViewPagerFragment) tapField(activity, "North 40");
        assertNotNull(((ViewPager) again.requireView().findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void wheatFromStoredDaysCapsHighAt70Then95Past395() throws Exception {
        field("Corn first", "68502", "2025-05-01", "Corn", "");
        Field wheat = field("Wheat", "68502", "2025-05-01", "Wheat", "");
        openInTurn("Corn first", "Wheat");

        wheat = Field.getItemById(wheat.getId());
        assertEquals(expectedGdu("Wheat", "68502", "2025-05-01", "2025-12-31"), wheat.getTotalGdu(), 0.5);
        assertEquals(expectedGdu("Wheat", "68502", "2025-01-01", "2025-04-30"), wheat.getLostGdu(), 0.5);
    }

    @Test
    public void storedFirstDaysAreNotCountedTwice() throws Exception {
        // The early field stores 1 January to 31 March, so the second one's lost range starts
        // stored. The second stores the rest but 31 December, the last day of the third's season.
        field("Early", "50010", "2025-03-01", "Corn", "2025-04-01");
        Field second = field("Second", "50010", "2025-05-01", "Wheat", "2025-12-31");
        Field third = field("Third", "50010", "2025-05-01", "Corn", "");
        MainActivity activity = openInTurn("Early", "Second");
        activity.onBackPressed();
        TestSupport.idle();
        openField(activity, "Third");

        second = Field.getItemById(second.getId());
        third = Field.getItemById(third.getId());
        assertEquals(expectedGdu("Wheat", "50010", "2025-01-01", "2025-04-30"), second.getLostGdu(), 0.5);
        assertEquals(expectedGdu("Corn", "50010", "2025-05-01", "2025-12-31"), third.getTotalGdu(), 0.5);
    }

    @Test
    public void fieldPlantedOnFirstJanuaryOpensWithNoLostGdu() throws Exception {
        Field corn = field("New year", "68502", "2025-01-01", "Corn", "");
        openField(launch(), "New year");

        corn = Field.getItemById(corn.getId());
        assertEquals(expectedGdu("Corn", "68502", "2025-01-01", "2025-12-31"), corn.getTotalGdu(), 0.5);
        assertEquals(0f, corn.getLostGdu(), 0);
        assertEquals(Utils.getDateText(), corn.getLastDateQueried());
    }

    @Test
    public void offlineLeavesTheFieldWithANotice() throws Exception {
        field("Offline", "68502", "2025-05-01", "Corn", "");
        MainActivity activity = launch();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        tapField(activity, "Offline");
        TestSupport.idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FieldsFragment);
        assertTrue(showsText(activity.getWindow().getDecorView(), "You need to be connected to the internet"));
        assertNull(TemperatureData.checkItemById("2025-05-01", "68502"));
    }

    @Test
    public void zipUnknownToTheWeatherServiceClosesTheDialog() throws Exception {
        // Planted today, the field goes straight to the lost range, whose replies are all errors.
        field("Nowhere", "99999", Utils.getDateText(), "Corn", "");
        tapField(launch(), "Nowhere");

        TestSupport.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Launches the app and opens the first field, then goes back and opens the second. */
    private static MainActivity openInTurn(String first, String second) throws Exception {
        MainActivity activity = launch();
        openField(activity, first);
        activity.onBackPressed();
        TestSupport.idle();
        openField(activity, second);
        return activity;
    }
}
