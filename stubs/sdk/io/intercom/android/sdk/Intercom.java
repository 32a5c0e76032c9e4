// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk), which the registry does not
// serve: only the members this app calls. There is no chat service: displayMessageComposer prints the
// message the chat would open with to standard output, one line.
package io.intercom.android.sdk;

import java.util.Map;

import io.intercom.android.sdk.identity.Registration;

/** The Intercom client. There is no chat service: the calls are accepted and dropped, the composer is printed. */
public class Intercom {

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

    /** There is no messenger to open: the message it would open the chat with goes to standard output, one line. */
    public void displayMessageComposer(String initialMessage) {
        System.out.println("Intercom chat opened with the message: " + String.valueOf(initialMessage).replace("\n", "\\n"));
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void updateUser(UserAttributes userAttributes) {
    }

    public void logout() {
    }
}
