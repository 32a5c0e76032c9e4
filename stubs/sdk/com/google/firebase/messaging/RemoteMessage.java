// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), whose real
// classes need firebase-iid's internals and Google's servers: only the members this app calls.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message: its data map. */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
