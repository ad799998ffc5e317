/*
 * Drives MainActivity's navigation under Robolectric: the Ag PhD and Help content screens, a
 * content screen the server has nothing for, the settings switch for push alerts, the privacy
 * policy panel, back handling and recreation. Each test launches the app against the stub server
 * with TestSupport.launch and then clicks views, calling idle so fragment transactions run before
 * the assertions. Content that arrives from the server is awaited with waitFor and found by
 * showsText. The title, the selected tab icon and the fragment in the content frame together tell
 * which screen is showing, as assertFields checks.
 */
package com.ralvovia;

import static com.ralvovia.TestSupport.idle;
import static com.ralvovia.TestSupport.launch;
import static com.ralvovia.TestSupport.showsText;
import static com.ralvovia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvovia.activities.MainActivity;
import com.ralvovia.fragments.ContentFragment;
import com.ralvovia.fragments.FieldsFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Content screens, settings, the privacy policy panel and back navigation. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void agPhdAndHelpShowTheirContentAndLinks() throws Exception {
        MainActivity activity = launch();
        View screen = activity.getWindow().getDecorView();

        activity.findViewById(R.id.navigation_button_agphd).performClick();
        idle();
        // The title changes at once, but the content itself comes from the server and is awaited.
        assertEquals("Ag PhD", title(activity));
        assertTrue(activity.findViewById(R.id.iconAgPhD).isSelected());
        waitFor("Ag PhD content", () -> showsText(screen, "Growing Degree Units"));
        TextView button = activity.findViewById(R.id.btnContent);
        assertEquals("Ag PhD", button.getText().toString());
        button.performClick();
        // The button opens its link in a browser through an ACTION_VIEW intent, read back by
        // opened.
        assertEquals(Constants.AG_PHD_URL, opened(activity));

        idle();
        activity.findViewById(R.id.navigation_button_help).performClick();
        idle();
        assertEquals("Help", title(activity));
        waitFor("Help content", () -> showsText(screen, "Adding a field:"));
        // Help shows no link button at all.
        assertEquals(View.GONE, activity.findViewById(R.id.btnContent).getVisibility());
    }

    @Test
    public void unknownScreenToastsTheServersErrorsAndLinksFarmersEdge() throws Exception {
        MainActivity activity = launch();
        // commitNow shows the screen at once; no tab leads to a "Weather" screen, so it is built
        // by hand.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, weatherScreen()).commitNow();

        waitFor("the error toast", () -> "No content for screen 'Weather'".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the progress bar is hidden and the button falls back to the string and
        // link used when the server has no content.
        assertEquals(View.GONE, activity.findViewById(R.id.pbShow).getVisibility());
        TextView button = activity.findViewById(R.id.btnContent);
        assertEquals(activity.getString(R.string.farmers_edge), button.getText().toString());
        button.performClick();
        assertEquals(Constants.FARMERS_EDGE, opened(activity));

        // Left before the reply arrives, the screen still toasts the errors.
        int toasts = ShadowToast.shownToastCount();
        // The screen is replaced right away, so its reply arrives after it has left; the count
        // must still grow by one toast.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, weatherScreen()).commitNow();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, new FieldsFragment()).commitNow();
        waitFor("the error toast after leaving", () -> ShadowToast.shownToastCount() == toasts + 1);
    }

    /**
     * A ContentFragment picks its content by the "type" argument; "Weather" is a type the server
     * has no content for.
     */
    private static ContentFragment weatherScreen() {
        ContentFragment fragment = new ContentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", "Weather");
        fragment.setArguments(arguments);
        return fragment;
    }

    @Test
    public void settingsSwitchShowsAndStoresPushAlerts() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.iconSettings).performClick();
        idle();
        assertEquals("Settings", title(activity));
        // The selected background marks alerts as on when settings first open.
        assertTrue(activity.findViewById(R.id.switchBackground).isSelected());

        activity.findViewById(R.id.pushSwitch).performClick();
        idle();

        // One tap turns the switch off and stores that in Profile; leaving and reopening settings
        // shows the stored state.
        assertFalse(activity.findViewById(R.id.switchBackground).isSelected());
        assertFalse(Profile.getInstance(activity).isAlertActivated());
        activity.findViewById(R.id.navigation_button_fields).performClick();
        idle();
        activity.findViewById(R.id.iconSettings).performClick();
        idle();
        assertFalse(activity.findViewById(R.id.switchBackground).isSelected());
    }

    @Test
    public void privacyPolicyPanelCoversTheContentUntilBack() throws Exception {
        MainActivity activity = launch();

        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPrivacyPolicy).getVisibility());
        // While the panel is open the content frame is hidden rather than replaced.
        assertEquals(View.GONE, activity.findViewById(R.id.contentFrame).getVisibility());
        assertEquals(activity.getString(R.string.privacy_policy), title(activity));
        WebView page = activity.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("http://www.cropsite.example/privacy-policy/", shadowOf(page).getLastLoadedUrl());

        // Back first closes the panel instead of finishing the activity.
        activity.onBackPressed();

        assertEquals(View.GONE, activity.findViewById(R.id.rlPrivacyPolicy).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentFrame).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReturnsToFieldsAndFinishesThere() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.navigation_button_help).performClick();
        idle();
        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        idle();

        // The back icon closes the panel and also returns from Help to the Fields tab.
        activity.findViewById(R.id.backIcon).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rlPrivacyPolicy).getVisibility());
        assertFields(activity);

        activity.findViewById(R.id.navigation_button_agphd).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertFields(activity);
        assertFalse(activity.isFinishing());

        // Back on the Fields tab finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedActivityKeepsOneFieldsEntryAndLeavesTheEventBus() throws Exception {
        // The server is started by hand because this test builds the activity itself instead of
        // calling launch.
        TestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();

        controller.recreate();
        idle();

        MainActivity activity = controller.get();
        // The first instance must be off the event bus, so events no longer reach a destroyed
        // activity.
        assertFalse(EventBus.getDefault().isRegistered(first));
        // The recreated activity has a single Fields entry on the back stack, so one back press
        // finishes it.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFields(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The title, the selected Fields icon, the unselected Help icon and the fragment in the
     * content frame must all agree.
     */
    private static void assertFields(MainActivity activity) {
        assertEquals("Fields", title(activity));
        assertTrue(activity.findViewById(R.id.iconFields).isSelected());
        assertFalse(activity.findViewById(R.id.iconHelp).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FieldsFragment);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvMainTitle)).getText().toString();
    }

    /** The link of the web page the app asked to open. */
    private static String opened(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
