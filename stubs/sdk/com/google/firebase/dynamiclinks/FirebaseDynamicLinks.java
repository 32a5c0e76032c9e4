// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): the real SDK
// resolves a link on Google's servers through Google Play services, which this machine has neither
// of (under Robolectric getDynamicLink fails with "DynamicLinks.API is not available on this
// device"). Only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** There is no link server: an intent whose data is a dynamic link gives that link as it is. */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** Completes at once; with null when the intent carries no link, as the real SDK does. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }
}
