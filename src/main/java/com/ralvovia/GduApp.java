/*
 * Runs once when the process starts, before any activity, and fills the static fields that the
 * screens read. It opens the ActiveAndroid database for the Field and TemperatureData models,
 * loads the light font from assets and builds one Retrofit client per endpoint.
 */
package com.ralvovia;

import android.app.Application;
import android.graphics.Typeface;

import com.activeandroid.ActiveAndroid;
import com.ralvovia.api.GduApiClient;
import com.ralvovia.api.HistoricalWeathearApi;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.TemperatureData;

import retrofit.RestAdapter;

/**
 * Sets up the database, the shared light font and the two REST clients. The endpoints come from
 * res/values/settings.xml.
 */
public class GduApp extends Application {
    public static GduApiClient apiClient;
    public static HistoricalWeathearApi weatherApiClient;
    public static Typeface fontLight;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this, Field.class, TemperatureData.class);
        fontLight = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        // Retrofit turns the GduApiClient interface into a client bound to the backend endpoint
        // string.
        apiClient = new RestAdapter.Builder().setEndpoint(getString(R.string.backend_endpoint)).build()
                .create(GduApiClient.class);
        weatherApiClient = new RestAdapter.Builder().setEndpoint(getString(R.string.weather_endpoint)).build()
                .create(HistoricalWeathearApi.class);
    }
}
