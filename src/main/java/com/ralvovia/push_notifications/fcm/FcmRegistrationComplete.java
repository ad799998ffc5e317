/*
 * Event carrying a new push token to EventBus subscribers; only this package can create one.
 */
package com.ralvovia.push_notifications.fcm;

public class FcmRegistrationComplete {
    private String pushToken;


    FcmRegistrationComplete(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }

}
