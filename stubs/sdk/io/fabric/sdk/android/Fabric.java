// Stand-in for the Fabric SDK (io.fabric.sdk.android), which the registry does not serve: only the
// members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts kits. The stand-in has no service to start, so it accepts the call and does nothing. */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
