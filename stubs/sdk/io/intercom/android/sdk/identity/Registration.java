// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk), which the registry does not
// serve: only the members this app calls.
package io.intercom.android.sdk.identity;

/** The user to register with Intercom: the user id only. */
public class Registration {

    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
