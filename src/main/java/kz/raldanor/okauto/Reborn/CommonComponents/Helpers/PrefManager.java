/*
 * Checks for and writes string entries in the private "UserData" SharedPreferences opened at
 * construction.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keys in the app's "UserData" preferences.
 */
public class PrefManager {

    private SharedPreferences sharedPref;

    public PrefManager(Context context) {
        sharedPref = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    public boolean isDataExist(String key) {
        return sharedPref.contains(key);
    }

    public void savePrefString(String key, String value) {
        // apply updates the in-memory values at once, so isDataExist sees the key immediately, and
        // writes to disk in the background; a null value removes the key.
        sharedPref.edit().putString(key, value).apply();
    }
}
