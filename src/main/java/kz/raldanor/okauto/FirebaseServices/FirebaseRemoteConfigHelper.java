package kz.raldanor.okauto.FirebaseServices;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kz.raldanor.okauto.R;

/**
 * Remote Config with the app's defaults from R.xml.remote_config_defaults. Building it starts a
 * fetch, whose values are activated once it completes.
 */
public class FirebaseRemoteConfigHelper {

    private FirebaseRemoteConfig firebaseRemoteConfig;

    public FirebaseRemoteConfigHelper() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetch(0).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                firebaseRemoteConfig.activateFetched();
            }
        });
    }

    public boolean getConfigValue(String key) {
        return firebaseRemoteConfig.getBoolean(key);
    }
}
