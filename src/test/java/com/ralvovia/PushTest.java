/*
 * Checks the daily alert check that AlertIntentService runs, the notifications
 * MyFirebaseMessagingService posts for push messages, and the registration of new push tokens, all
 * under Robolectric against the stub server. Alarm tests launch MainActivity so that its daily
 * alarm is scheduled, wait until Profile holds the fetched alerts, and then run the service with
 * that alarm's own intent through runAlarm. Work finishes on other threads, so the tests call
 * waitFor, which spins the main looper until a condition holds. Fields are stored through
 * TestSupport.field, and the values the check writes are read back with Field.getItemById.
 */
package com.ralvovia;

import static com.ralvovia.TestSupport.field;
import static com.ralvovia.TestSupport.idle;
import static com.ralvovia.TestSupport.launch;
import static com.ralvovia.TestSupport.openField;
import static com.ralvovia.TestSupport.showsText;
import static com.ralvovia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralvovia.activities.MainActivity;
import com.ralvovia.activities.NotificationActivity;
import com.ralvovia.beans.Field;
import com.ralvovia.push_notifications.AlertIntentService;
import com.ralvovia.push_notifications.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The daily alert check, push messages and push registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void dailyAlarmRecomputesFieldsAndNotifiesTheOnesWithNewAlerts() throws Exception {
        // The weather service refuses this zip; the fields after it are still checked.
        field("Nowhere", "99999", "2025-05-01", "Corn", "");
        // This field and the wheat field below share a zip the server answers, so both are
        // recomputed after the failing one.
        Field corn = field("North 40", "68502", "2025-05-01", "Corn", "");
        Field wheat = field("Old wheat", "68502", "2025-05-01", "Wheat", "");
        MainActivity activity = launch();
        // Profile reads "[]" until the alerts fetched at launch arrive, so the alarm is run only
        // after that.
        waitFor("alerts", () -> !Profile.getInstance(activity).getAlerts().equals("[]"));
        // All four wheat alerts were shown before, so only the corn field has new ones.
        Profile.getInstance(activity).setAlertCounter(wheat.getId(), 4);

        // The service runs on the test thread, but the notification is awaited below because its
        // replies come from other threads.
        runAlarm(activity);

        ShadowNotificationManager notifications = notifications(activity);
        // A single notification is expected, one listing every field with new alerts rather than
        // one per field.
        waitFor("the alert notification", () -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        // Each name ends with a newline; "Nowhere" failed and "Old wheat" had its counter set to
        // 4, so only the corn field is listed.
        assertEquals("You have new alerts for fields:\nNorth 40\n", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());

        corn = Field.getItemById(corn.getId());
        // The check saves the recomputed season total and today's date as the last query, so the
        // field opens without asking the server again.
        assertTrue(corn.getTotalGdu() > 2700);
        assertEquals(Utils.getDateText(), corn.getLastDateQueried());
        // The stored days are what the field's history reads the same day.
        openField(activity, "North 40");
        activity.findViewById(R.id.tabHistory).performClick();
        idle();
        assertTrue(showsText(activity.getWindow().getDecorView(), "Average Temp:"));
    }

    @Test
    public void dailyCheckPostsNothingWhileAlertsAreOffOrNoneAreNew() throws Exception {
        Field corn = field("North 40", "68502", "2025-05-01", "Corn", "");
        MainActivity activity = launch();
        waitFor("alerts", () -> !Profile.getInstance(activity).getAlerts().equals("[]"));
        // Alerts are switched off, so the recompute below must still happen while no notification
        // is posted.
        Profile.getInstance(activity).activateAlert(false);

        runAlarm(activity);

        // The recomputed total proves the alarm ran; idle then flushes anything it might have
        // posted before counting.
        waitFor("the recomputed field", () -> Field.getItemById(corn.getId()).getTotalGdu() > 0);
        idle();
        assertEquals(0, notifications(activity).size());

        // Alerts on, but all five corn alerts were shown before.
        Profile.getInstance(activity).activateAlert(true);
        Profile.getInstance(activity).setAlertCounter(corn.getId(), 5);
        // The total is reset to 0 so the wait below can tell the second run's result from the
        // first one.
        corn.setTotalGdu(0);
        corn.save();
        runAlarm(activity);

        waitFor("the field recomputed again", () -> Field.getItemById(corn.getId()).getTotalGdu() > 0);
        idle();
        assertEquals(0, notifications(activity).size());
    }

    @Test
    public void dailyCheckWithNoFieldsPostsNothing() throws Exception {
        MainActivity activity = launch();

        // With no stored fields the check has nothing to recompute, so a single idle is enough
        // before counting.
        runAlarm(activity);
        idle();

        assertEquals(0, notifications(activity).size());
    }

    @Test
    public void pushMessageWithABodyPostsANotificationThatOpensItsText() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ShadowNotificationManager notifications = notifications(service);

        // A message without a notification and one with an empty body both post nothing.
        service.onMessageReceived(new RemoteMessage(null));
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("")));
        assertEquals(0, notifications.size());

        String frostMessage = "Frost <b>tonight</b>, see https://www.example.com/frost";
        String rainMessage = "Rain, see <a href=\"https://www.example.com/rain\">the map</a>";
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification(frostMessage)));
        // Advances the clock so the two messages are posted at different times; both notifications
        // are expected to be kept.
        SystemClock.sleep(10);
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification(rainMessage)));

        assertEquals(2, notifications.size());
        TextView frost = opened(notifications, frostMessage).findViewById(R.id.tvNotification);
        // The bold tags are dropped from the shown text, and the bare address becomes the single
        // link span.
        assertEquals("Frost tonight, see https://www.example.com/frost", frost.getText().toString());
        assertEquals(1, ((Spanned) frost.getText()).getSpans(0, frost.length(), URLSpan.class).length);
        NotificationActivity screen = opened(notifications, rainMessage);
        TextView text = screen.findViewById(R.id.tvNotification);
        assertEquals("Rain, see the map", text.getText().toString());
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // An anchor keeps its own href as the link, while its label is what is shown.
        assertEquals("https://www.example.com/rain", links[0].getURL());
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newPushTokenIsRegisteredConnectedAndStoredEvenWhenAlreadyTaken() throws Exception {
        MainActivity activity = launch();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The stub server lives for the whole JVM, so a fresh token keeps earlier tests'
        // registrations from answering this one.
        String token = "token-" + System.nanoTime();

        service.onNewToken(token);

        waitFor("the stored token", () -> token.equals(Profile.getInstance(activity).getPushToken()));
        assertEquals("GDU Calculator", TestSupport.server().appsOf(token));

        // As after a reinstall: the backend knows the token, the app has none stored.
        Profile.getInstance(activity).setPushToken("");
        service.onNewToken(token);
        waitFor("the token stored again", () -> token.equals(Profile.getInstance(activity).getPushToken()));
        assertFalse(TestSupport.server().appsOf(token).isEmpty());
    }

    /** Opens the screen of the notification that shows the message. */
    private static NotificationActivity opened(ShadowNotificationManager notifications, String message) {
        for (Notification notification : notifications.getAllNotifications()) {
            if (message.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                Intent open = shadowOf(notification.contentIntent).getSavedIntent();
                assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
                return Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
            }
        }
        throw new AssertionError("No notification shows " + message);
    }

    /** Runs AlertIntentService with the intent of the daily alarm that MainActivity set. */
    private static void runAlarm(MainActivity activity) {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is read back for its saved intent, so the service gets what
        // MainActivity scheduled, not a hand-built intent.
        Intent intent = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildIntentService(AlertIntentService.class, intent).create().handleIntent();
    }

    private static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
