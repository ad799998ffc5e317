/*
 * Checks the app's state right after launch: the Fields tab is showing, the alerts arrive in
 * Profile from the stub server, a daily alarm points at AlertIntentService, and notification
 * permission is requested. A single test covers all of this, waiting only for the alerts, which
 * come back from another thread.
 */
package com.ralvovia;

import static com.ralvovia.TestSupport.launch;
import static com.ralvovia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.ralvovia.activities.MainActivity;
import com.ralvovia.fragments.FieldsFragment;
import com.ralvovia.push_notifications.AlertIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

/** The app starts on the Fields tab, fetches the alerts, sets the alarm, asks permission. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsFieldsAndFetchesAlerts() throws Exception {
        MainActivity activity = launch();

        assertEquals("Fields", ((TextView) activity.findViewById(R.id.tvMainTitle)).getText().toString());
        assertTrue(activity.findViewById(R.id.iconFields).isSelected());
        assertTrue(activity.findViewById(R.id.tvFields).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FieldsFragment);

        // The alerts are stored as JSON text in Profile, so a corn entry appears once the reply is
        // saved.
        waitFor("alerts in Profile", () -> Profile.getInstance(activity).getAlerts().contains("\"crop\":\"Corn\""));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm repeats once a day and its PendingIntent starts AlertIntentService.
        assertEquals(AlertIntentService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // POST_NOTIFICATIONS must be among the permissions in the last request.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
    }
}
