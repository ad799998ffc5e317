/*
 * Robolectric tests of the field list and of the add, edit and delete flows. Fields are saved
 * through TestSupport before MainActivity is launched. The tests then type into the form, pick
 * dates, and tap filter and delete buttons. They read the list back through names(), which gathers
 * each row's name in list order, and check stored records through Field and Profile.
 */
package com.ralvovia;

import static com.ralvovia.TestSupport.computedToday;
import static com.ralvovia.TestSupport.field;
import static com.ralvovia.TestSupport.idle;
import static com.ralvovia.TestSupport.launch;
import static com.ralvovia.TestSupport.openField;
import static com.ralvovia.TestSupport.row;
import static com.ralvovia.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovia.activities.MainActivity;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.WeatherHistory;
import com.ralvovia.fragments.AddFieldFragment;
import com.ralvovia.fragments.ViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The field list with its search and filter, adding, editing and deleting a field. */
@RunWith(RobolectricTestRunner.class)
public class FieldsTest {

    @Test
    public void listShowsNewestFirstHarvestedInGreenAndSearchesAndFilters() throws Exception {
        field("North 40", "68502", "2025-05-01", "Corn", "");
        Field harvested = field("River bottom", "50010", "2025-04-20", "Wheat", "2025-07-10");
        harvested.setHarvested(true);
        harvested.save();
        field("Northwest", "57104", "2025-05-03", "Wheat", "");
        MainActivity activity = launch();

        // The list runs in reverse order of creation, not by date planted: the April field sits
        // between the two May fields.
        assertEquals(List.of("Northwest", "River bottom", "North 40"), names(activity));
        TextView harvestedName = row(activity, "River bottom").findViewById(R.id.tvFieldName);
        // A harvested field's name is drawn in light green.
        assertEquals(activity.getColor(R.color.light_green), harvestedName.getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.btnFilterAll).isSelected());

        search(activity, "NORTH");
        // The search ignores case, so NORTH matches both North fields.
        assertEquals(List.of("Northwest", "North 40"), names(activity));

        activity.findViewById(R.id.btnFilterWheat).performClick();
        idle();
        // Tapping a filter lists every field of that crop whatever the search box holds: River
        // bottom appears though the box still says NORTH.
        assertEquals(List.of("Northwest", "River bottom"), names(activity));
        assertTrue(activity.findViewById(R.id.btnFilterWheat).isSelected());
        search(activity, "river");
        // Typing after a filter narrows the list within that crop.
        assertEquals(List.of("River bottom"), names(activity));

        activity.findViewById(R.id.btnFilterCorn).performClick();
        idle();
        // The corn filter also ignores the river text left in the search box.
        assertEquals(List.of("North 40"), names(activity));
        activity.findViewById(R.id.btnFilterAll).performClick();
        idle();
        assertEquals(3, names(activity).size());
    }

    @Test
    public void rowsScrolledIntoViewAreGreenOnlyWhenHarvested() throws Exception {
        for (int i = 1; i <= 20; i++) {
            field("Field " + i, "68502", "2025-05-01", "Corn", "");
        }
        // Saved last, the harvested field heads the list, so scrolling down brings in rows that
        // may reuse its green view.
        Field harvested = field("Harvested", "68502", "2025-05-01", "Corn", "2025-07-10");
        harvested.setHarvested(true);
        harvested.save();
        MainActivity activity = launch();

        RecyclerView rows = activity.findViewById(R.id.lViewFields);
        rows.scrollBy(0, 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvFieldName);
            // Each visible row is unharvested and must show the dark colour rather than a leftover
            // green.
            assertEquals(activity.getColor(R.color.text_dark), name.getCurrentTextColor());
        }
    }

    @Test
    public void addFieldSavesTheForm() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnAddFields).performClick();
        idle();
        assertEquals("Add Field", ((TextView) activity.findViewById(R.id.tvMainTitle)).getText().toString());

        type(activity, R.id.textFieldName, "Home quarter");
        type(activity, R.id.textZip, "68502");
        // DatePickerDialog counts months from 0, so 4 here is May and 7 below is August, as the
        // stored values show.
        pickDate(activity, R.id.textDatePlanted, 2025, 4, 1);
        activity.findViewById(R.id.linearWheat).performClick();
        idle();
        pickDate(activity, R.id.textDateHarvest, 2025, 7, 15);
        type(activity, R.id.textVarietyHybrid, "WB4418");
        type(activity, R.id.textPollination, "n/a");
        type(activity, R.id.textMaturity, "early");
        activity.findViewById(R.id.btnAdd).performClick();
        idle();

        // The form saved the only record, so it comes first.
        Field field = Field.getAll().get(0);
        assertEquals("Home quarter", field.getName());
        assertEquals("68502", field.getZipCode());
        assertEquals("2025-05-01", field.getDatePlanted());
        assertEquals("2025-08-15", field.getHarvestDate());
        assertEquals("Wheat", field.getType());
        assertEquals("WB4418", field.getVarietyOrHybrid());
        assertEquals("early", field.getMaturity());
        // After saving, the list shows the new field.
        assertEquals(List.of("Home quarter"), names(activity));
    }

    @Test
    public void eachMissingInputHasItsNoticeAndSavesNothing() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnAddFields).performClick();
        idle();

        // Each click shows the notice for the first missing input. Filling that input moves the
        // notice on to the next one.
        assertRefused(activity, "Please enter Field Name");
        type(activity, R.id.textFieldName, "Home quarter");
        assertRefused(activity, "Please enter ZipCode");
        type(activity, R.id.textZip, "685");
        // A zip code needs five digits, and three digits get their own notice.
        assertRefused(activity, "Please enter a 5 digit zip code");
        type(activity, R.id.textZip, "68502");
        assertRefused(activity, "Please choose Date Planted");
    }

    @Test
    public void editFillsTheFormAndSavingResetsTheFieldAndReopensIt() throws Exception {
        // The field starts harvested, with lost GDU, a variety and an alert counter of 2, so the
        // edit's resets can be seen.
        Field field = computedToday("North 40", "Wheat", 50f, new WeatherHistory("2025-06-01", "80.0", "60.0"));
        field.setHarvestDate("2025-06-03");
        field.setHarvested(true);
        field.setLostGdu(120f);
        field.setVarietyOrHybrid("WB4418");
        field.save();
        MainActivity activity = launch();
        Profile.getInstance(activity).setAlertCounter(field.getId(), 2);
        openField(activity, "North 40");

        activity.findViewById(R.id.editField).performClick();
        idle();
        assertEquals("North 40", text(activity, R.id.textFieldName));
        assertEquals("68502", text(activity, R.id.textZip));
        // The form shows the stored yyyy-MM-dd dates as MM/dd/yyyy.
        assertEquals("06/01/2025", text(activity, R.id.textDatePlanted));
        assertEquals("06/03/2025", text(activity, R.id.textDateHarvest));
        assertEquals("WB4418", text(activity, R.id.textVarietyHybrid));
        assertTrue(activity.findViewById(R.id.iconCheckWheat).isSelected());
        // In edit mode the add button reads save.
        assertEquals(activity.getString(R.string.save), text(activity, R.id.btnAdd));

        type(activity, R.id.textFieldName, "North 40 east");
        activity.findViewById(R.id.btnAdd).performClick();

        // Read before idle(), because the click itself stores the edit.
        field = Field.getItemById(field.getId());
        assertEquals("North 40 east", field.getName());
        // Saving an edit clears harvested, the last queried date and lost GDU, and zeroes the
        // field's alert counter.
        assertFalse(field.isHarvested());
        assertEquals("", field.getLastDateQueried());
        assertEquals(0f, field.getLostGdu(), 0);
        assertEquals(0, Profile.getInstance(activity).getAlertCounter(field.getId()));
        idle();
        ViewPagerFragment reopened = (ViewPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The field's view opens again in the content frame with the same id argument.
        assertEquals((long) field.getId(), reopened.requireArguments().getLong("id"));
        long id = field.getId();
        // Waits until a new GDU query fills the cleared last queried date again.
        TestSupport.waitFor("the edited field's GDU", () -> !Field.getItemById(id).getLastDateQueried().isEmpty());
    }

    @Test
    public void deleteAsksAndYesRemovesTheRowAndRecord() throws Exception {
        Field gone = field("North 40", "68502", "2025-05-01", "Corn", "");
        field("River bottom", "50010", "2025-04-20", "Wheat", "");
        MainActivity activity = launch();
        // The row is deleted from a list that the search narrowed.
        search(activity, "north");

        row(activity, "North 40").findViewById(R.id.btnDelete).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete the field?", shadowOf(dialog).getTitle().toString());
        // The positive button confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Only River bottom is listed although north is still typed, so after a delete the list
        // holds every remaining field.
        assertEquals(List.of("River bottom"), names(activity));
        // The record is gone from the database too.
        assertNull(Field.getItemById(gone.getId()));
    }

    /**
     * Taps add and waits for the notice, then checks that nothing was saved and the add form is
     * still shown.
     */
    private static void assertRefused(MainActivity activity, String notice) {
        activity.findViewById(R.id.btnAdd).performClick();
        // The previous snackbar leaves before this one shows, in steps of the looper's clock.
        TestSupport.waitFor(notice, () -> {
            // Each check moves the main looper's clock on by 100 ms, so the snackbars' timing can
            // run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return showsText(activity.getWindow().getDecorView(), notice);
        });
        assertTrue(Field.getAll().isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof AddFieldFragment);
    }

    /**
     * Opens the date dialog by clicking the label view, sets a date with a 0-based month and
     * confirms it.
     */
    private static void pickDate(MainActivity activity, int label, int year, int month, int day) {
        activity.findViewById(label).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * setText fires any text watchers on the view, just as typing would.
     */
    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void search(MainActivity activity, String text) {
        type(activity, R.id.textFieldSearch, text);
        // idle() lets the list update before it is read.
        idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads each row's name, in list order, from TestSupport.allRows.
     */
    private static List<String> names(MainActivity activity) {
        ViewGroup rows = TestSupport.allRows(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvFieldName)).getText().toString());
        }
        return names;
    }
}
