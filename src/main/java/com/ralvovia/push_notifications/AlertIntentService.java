/*
 * Runs when an intent with a non-empty "message" extra arrives. It reads the alert thresholds from
 * the profile once, then walks the saved fields through a chain of weather requests. The success
 * callback for field counter stores that field's daily temperatures, recomputes its GDU total,
 * saves it and runs checkAlerts before asking for the next field with the same callback object.
 * The instance fields counter, alerts and finalMessage carry state across this chain, and
 * setNotification reads finalMessage only after the last field.
 */
package com.ralvovia.push_notifications;

import android.app.IntentService;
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

import com.ralvovia.Codebeautify;
import com.ralvovia.GduApp;
import com.ralvovia.Profile;
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.activities.NotificationActivity;
import com.ralvovia.beans.AlertItem;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.WeatherHistory;
import com.ralvovia.wether.ForeCastData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Recomputes accumulated GDU for every saved field, one weather request at a time. It posts one
 * summary notification after the last field finishes, when some field has new alerts.
 */
public class AlertIntentService extends IntentService {
    private static final String TAG = "Alert";
    /**
     * Index of the field whose request is pending; only the success callback advances it, so one
     * request is in flight at a time.
     */
    private int counter = 0;
    /**
     * Thresholds checkAlerts compares against; they must be loaded before the first reply arrives.
     */
    private ArrayList<AlertItem.Data> alerts;
    /**
     * Names of fields with new alerts, one per line; while it stays empty no notification is
     * posted.
     */
    private String finalMessage = "";

    public AlertIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "Received message");
        // The message text only gates the run; its content is never read.
        if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
            generateNotification(this);
        }
    }

    private void generateNotification(final Context context) {
        Log.e("TAg", "Api calling generateNotification");
        final Gson gson = new Gson();
        // The profile keeps the alerts as a JSON array; wrapping Arrays.asList in an ArrayList
        // gives a resizable list.
        alerts = new ArrayList<>(Arrays.asList(gson.fromJson(Profile.getInstance(context).getAlerts(), AlertItem.Data[].class)));
        final List<Field> fields = Field.getAll();
        // With no stored field, nothing is requested or posted.
        if (Utils.isNetworkActive(context) && !fields.isEmpty()) {
            // The request for field 0 starts the chain; the later ones at the end of success pass
            // this same callback on.
            GduApp.weatherApiClient.getWeatherForDates(fields.get(counter).getZipCode(), fields.get(counter).getDatePlanted(), Utils.getDateText(), "YOUR_WEATHER_API_KEY", new Callback<Codebeautify>() {
                @Override
                public void success(Codebeautify codebeautify, Response response) {
                    try {
                        // Stored in the WeatherHistory form that HistoryFragment reads.
                        ArrayList<WeatherHistory> days = new ArrayList<>();
                        for (ForeCastData day : codebeautify.getForecast().getForecastday()) {
                            days.add(new WeatherHistory(day.getDate(), String.valueOf(day.getDay().getMaxtemp_f()), String.valueOf(day.getDay().getMintemp_f())));
                        }
                        // The temperatures and query date are set before the GDU loop, so the
                        // later save writes them together with the new total.
                        fields.get(counter).setTemperatures(gson.toJson(days));
                        fields.get(counter).setLastDateQueried(Utils.getDateText());
                        float gdu = 0;
                        // gdu is a running sum over the days in reply order, and the non-corn cap
                        // below depends on the sum reached so far.
                        for (int i = 0; i < codebeautify.getForecast().getForecastday().size(); i++) {
                            if (codebeautify.getForecast().getForecastday() != null) {
                                int max, min;
                                // The cast truncates toward zero, e.g. 85.9 becomes 85.
                                max = (int) codebeautify.getForecast().getForecastday().get(i).getDay().getMaxtemp_f();
                                min = (int) codebeautify.getForecast().getForecastday().get(i).getDay().getMintemp_f();

                                float dailyGdu;
                                if (fields.get(counter).getType().equals("Corn")) {
                                    if (max > 86)
                                        max = 86;
                                    if (min < 50)
                                        min = 50;

                                    // Integer division truncates before 50 is taken off, e.g. max
                                    // 90 and min 45 become 86 and 50, then 136 / 2 = 68 and 68 -
                                    // 50 = 18.
                                    dailyGdu = (max + min) / 2 - 50;
                                    // A day below the base adds nothing, e.g. max 40 and min 50
                                    // give 45 - 50 = -5, which is skipped rather than subtracted.
                                    if (dailyGdu > 0) {
                                        gdu += dailyGdu;
                                    }
                                } else {
                                    // Upper cap rises from 70 to 95 once 395 units have accumulated
                                    if (max > 70) {
                                        if (gdu >= 395) {
                                            if (max > 95)
                                                max = 95;
                                        } else {
                                            max = 70;
                                        }
                                    }
                                    if (min < 32)
                                        min = 32;

                                    // E.g. with 100 units so far, max 80 is cut to 70 and min 40
                                    // stays, so 110 / 2 = 55 and 55 - 32 = 23.
                                    dailyGdu = (max + min) / 2 - 32;
                                    if (dailyGdu > 0) {
                                        gdu += dailyGdu;
                                    }
                                }
                            }
                        }

                        // The new total replaces the stored one rather than being added to it.
                        fields.get(counter).setTotalGdu(gdu);
                        fields.get(counter).save();
                        // Runs after the save so it compares the total just computed.
                        checkAlerts(fields.get(counter));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A field whose reply had no forecast data, or whose request failed, is left
                    // as it was, and the chain goes on.
                    if (counter != fields.size() - 1) {
                        counter++;
                        Log.e("TAg", "Api calling generateNotification if size is 0 ");
                        GduApp.weatherApiClient.getWeatherForDates(fields.get(counter).getZipCode(), fields.get(counter).getDatePlanted(), Utils.getDateText(), "YOUR_WEATHER_API_KEY", this);
                    } else {
                        // Shown only after the last field, only when alerts are activated and
                        // only when some field has new alerts.
                        if (Profile.getInstance(AlertIntentService.this).isAlertActivated() && !finalMessage.isEmpty()) {
                            setNotification();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // Goes on as for a reply without forecast data.
                    success(null, null);
                }
            });
        }
    }

    /**
     * Counts this field's crop alerts, matched case-insensitively, whose GDU threshold the total
     * has reached, and adds the field name only when that count is higher than the count stored
     * for the field. E.g. corn alerts at 100, 500 and 1000 with a total of 600 give 2; with 1
     * stored, the name is added. The stored count is not changed here.
     */
    private void checkAlerts(Field field) {
        int stageCounter = 0;
        for (int k = 0; k < alerts.size(); k++) {
            if (field.getType().toLowerCase().equals(alerts.get(k).getCrop().toLowerCase())) {
                if (field.getTotalGdu() >= alerts.get(k).getGdu()) {
                    stageCounter++;
                }
            }
        }
        if (stageCounter > Profile.getInstance(AlertIntentService.this).getAlertCounter(field.getId())) {
            finalMessage = finalMessage + field.getName() + "\n";
        }
    }


    /**
     * Builds one notification listing the names in finalMessage and opening NotificationActivity
     * with the same text under "notification".
     */
    private void setNotification() {
        String message = "You have new alerts for fields:\n" + finalMessage;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, String.valueOf(4))
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle("AgPhd GDU Calculator")
                .setContentText(message);

        Intent resultIntent = new Intent(this, NotificationActivity.class);
        resultIntent.putExtra("notification", message);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fixed request code with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so
        // only the newest text is delivered.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 1, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later the builder's channel "4" is swapped for "10001", and creating a
        // channel whose id already exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "10001";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            mBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(channel);
        }
        // mId allows you to update the notification later on.
        mNotificationManager.notify(4, mBuilder.build());
    }
}
