// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does
// not serve: only the members this app calls.
package com.google.firebase.remoteconfig;

/** Remote Config settings. The stand-in has none to set. */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
