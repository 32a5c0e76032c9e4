// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk), which the registry does not
// serve: only the members this app calls.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

/** Push support for Intercom. There is no chat service, so no push is an Intercom push. */
public class IntercomPushClient {

    public void sendTokenToIntercom(Application application, String token) {
    }

    public boolean isIntercomPush(Map<String, String> message) {
        return false;
    }

    public void handlePush(Application application, Map<String, String> message) {
    }
}
