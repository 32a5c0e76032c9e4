// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), whose real
// classes need firebase-iid's internals and Google's servers: only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service a push message is handed to; no one binds to it. */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
