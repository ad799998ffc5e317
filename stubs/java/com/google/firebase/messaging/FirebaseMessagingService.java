/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), a push service that no
 * registry here serves: whatever delivers a token or a message here (a test, the start) hands it to
 * the app's service through these members.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that push tokens and messages are delivered to. */
public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
