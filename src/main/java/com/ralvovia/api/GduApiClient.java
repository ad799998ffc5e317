/*
 * Retrofit 1 interface for alert, screen content and push registration calls. Every method returns
 * void and delivers its parsed body or error to the Callback instead.
 */
package com.ralvovia.api;

import com.ralvovia.beans.AlertItem;
import com.ralvovia.beans.Content;
import com.ralvovia.beans.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface GduApiClient {

    @GET("/gdu/alert")
    void alerts(Callback<AlertItem> callback);

    @GET("/gdu/app-content/content")
    void getContent(@Query("screen") String contentType, Callback<Content> callback);

    /**
     * FormUrlEncoded sends the Field-annotated values as a form body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("/notifications/get-device-token")
    void registerDevice(@Field("device_token") String deviceToken, @Field("device_type") String deviceName,
                        Callback<GeneralResponse> callback);

    @FormUrlEncoded
    @POST("/notifications/device-app")
    void connectAppToDevice(@Field("device_token") String deviceToken, @Field("apps") String apps,
                            Callback<GeneralResponse> callback);

}
