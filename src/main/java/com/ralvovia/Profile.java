package com.ralvovia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and state, kept in SharedPreferences. JSON lists default to an empty
 * array, so callers can parse them at once.
 */
public class Profile {
    private static final String ALERTS = "alerts";
    private static final String PUSH_TOKEN = "push_token";
    private static final String ALARM_SET = "alarm_set";
    private static final String ALERT_ACTIVATED = "alert_activated";
    private static final String TEMP_WEATHER = "temp_weather_";
    private static final String ALERT_COUNTER = "alert_counter_";
    private static final String FIELD_ALERTS = "field_alerts_";

    private final SharedPreferences preferences;

    private Profile(Context context) {
        preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public static Profile getInstance(Context context) {
        return new Profile(context);
    }

    public String getAlerts() {
        return preferences.getString(ALERTS, "[]");
    }

    public void setAlerts(String alertsJson) {
        preferences.edit().putString(ALERTS, alertsJson).apply();
    }

    public String getPushToken() {
        return preferences.getString(PUSH_TOKEN, "");
    }

    public void setPushToken(String pushToken) {
        preferences.edit().putString(PUSH_TOKEN, pushToken).apply();
    }

    public boolean isAlarmSet() {
        return preferences.getBoolean(ALARM_SET, false);
    }

    public void setTempWeather(String weatherJson, long fieldId) {
        preferences.edit().putString(TEMP_WEATHER + fieldId, weatherJson).apply();
    }

    /** How many alerts of this field have been shown. */
    public int getAlertCounter(long fieldId) {
        return preferences.getInt(ALERT_COUNTER + fieldId, 0);
    }

    public void setAlertCounter(long fieldId, int counter) {
        preferences.edit().putInt(ALERT_COUNTER + fieldId, counter).apply();
    }

    /** The alerts shown for this field, as a JSON array of AlertItem.Data with their dates. */
    public String getFieldAlerts(long fieldId) {
        return preferences.getString(FIELD_ALERTS + fieldId, "[]");
    }

    public void setFieldAlerts(long fieldId, String alertsJson) {
        preferences.edit().putString(FIELD_ALERTS + fieldId, alertsJson).apply();
    }

    /** Whether the daily alert check may post its notification; on until the user turns it off. */
    public boolean isAlertActivated() {
        return preferences.getBoolean(ALERT_ACTIVATED, true);
    }

    public void activateAlert(boolean activated) {
        preferences.edit().putBoolean(ALERT_ACTIVATED, activated).apply();
    }
}
