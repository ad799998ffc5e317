/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), a push service that no
 * registry here serves: whatever delivers a token or a message here (a test, the start) hands it to
 * the app's service through these members.
 */
package com.google.firebase.messaging;

/** A push message; a message without a notification payload has getNotification() null. */
public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
