/*
 * Handles Firebase Cloud Messaging callbacks. A new token is posted on the default EventBus as an
 * FcmRegistrationComplete event. A received message with a non-empty notification body becomes a
 * local notification on the "Default" channel; tapping it opens NotificationActivity with the body
 * under the "notification" extra. Each message gets its own notification id and pending intent, so
 * several messages stay visible side by side.
 */
package com.ralvovia.push_notifications.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralvovia.R;
import com.ralvovia.activities.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.greenrobot.event.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("TAG", "Print FCM token");
        // The token is only posted, not stored here, so a subscriber must already be registered on
        // the default bus to receive it.
        EventBus.getDefault().post(new FcmRegistrationComplete(token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages and notifications with an empty body are ignored.
        if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
            generateNotification(this, remoteMessage.getNotification().getBody());
        }
    }

    private void generateNotification(final Context context, String message) {
        Intent resultIntent = new Intent(context, NotificationActivity.class);
        resultIntent.putExtra("notification", message);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets this intent fire only once. Each message gets its own request code,
        // so its notification keeps its own intent and text.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this,
                        (int) System.currentTimeMillis(),
                        resultIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        // The channel id matches the one created below, so the notification lands on that channel
        // on Android O and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle("AgPhd GDU Calculator")
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Default";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Default",
                    NotificationManager.IMPORTANCE_HIGH);
            // Without a NotificationManager the channel is not created, and the check below also
            // skips posting.
            if (mNotificationManager != null) {
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                mBuilder.setChannelId(channelId);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        if (mNotificationManager != null) {
            // The id is the current time cut to int, so each message gets a separate entry; two
            // messages in the same millisecond share an id and the later one replaces the earlier.
            mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
        }
    }

    /**
     * Drawable used as the small icon for these notifications.
     */
    private int getNotificationIcon() {
        return R.drawable.ic_notification;
    }
}
