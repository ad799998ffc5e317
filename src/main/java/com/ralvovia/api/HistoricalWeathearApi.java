/*
 * Retrofit 1 interface for two weather services. It has one path-based call in async and blocking
 * forms, plus history and forecast calls that take a location, a date range and a key as query
 * parameters.
 */
package com.ralvovia.api;

import com.ralvovia.Codebeautify;
import com.ralvovia.newWeatherModel.WeatherNewModel;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface HistoricalWeathearApi {
    /**
     * The zip code fills the path segment. The other four values go in the
     * query string.
     */
    @GET("/{zip_code}")
    void getNewWeatherData(
            @Path("zip_code") String zipCode,
            @Query("format") String format,
            @Query("from") String fromDate,
            @Query("fields") String fields,
            @Query("client_id") String clientId,
            @Query("client_secret") String clientSecret,
            Callback<WeatherNewModel> callback);

    /**
     * Same request as getNewWeatherData, but it returns the parsed model directly and blocks the
     * calling thread until the response arrives or an error is thrown.
     */
    @GET("/{zip_code}")
    WeatherNewModel getNewWeatherDataSync(
            @Path("zip_code") String zipCode,
            @Query("format") String format,
            @Query("from") String fromDate,
            @Query("fields") String fields,
            @Query("client_id") String clientId,
            @Query("client_secret") String clientSecret);

    /**
     * history.json and forecast.json take the same four query values and parse into the same
     * Codebeautify type. They differ only in the path.
     */
    @GET("/history.json")
    void getWeatherForDates(
            @Query("q") String city,
            @Query("dt") String fromDate,
            @Query("end_dt") String endDate,
            @Query("key") String key,
            Callback<Codebeautify> callback);

    @GET("/forecast.json")
    void getforecastDates(
            @Query("q") String city,
            @Query("dt") String fromDate,
            @Query("end_dt") String endDate,
            @Query("key") String key,
            Callback<Codebeautify> callback

    );


}
