// Stand-in for the Crashlytics SDK (com.crashlytics.android), which the registry does not serve:
// only the members this app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-reporting kit. The stand-in reports nothing. */
public class Crashlytics extends Kit {
}
