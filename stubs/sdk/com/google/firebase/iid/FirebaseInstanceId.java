// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the real one gets its token
// from Google's servers through Google Play services, which this machine has neither of (under
// Robolectric FirebaseInstanceId.getInstance() even returns null). Only the members this app calls.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

/** One instance per process; its token is made here once and kept for the life of the process. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** The same token for every sender and scope. */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        return token;
    }
}
