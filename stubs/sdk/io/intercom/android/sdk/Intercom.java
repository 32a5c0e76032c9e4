// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk), which the registry does not
// serve: only the members this app calls.
package io.intercom.android.sdk;

import android.util.Log;

import java.util.Map;

import io.intercom.android.sdk.identity.Registration;

/** The Intercom client. There is no chat service: the calls are accepted and dropped. */
public class Intercom {

    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void handlePushMessage() {
    }

    /** There is no messenger to open; the call is only logged. */
    public void displayMessageComposer(String initialMessage) {
        Log.d(TAG, "displayMessageComposer: no chat service in this build");
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void updateUser(UserAttributes userAttributes) {
    }

    public void logout() {
    }
}
