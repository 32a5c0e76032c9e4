// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does
// not serve: only the members this app calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Config values by key. There is no server: the values are the defaults set with
 * {@link #setDefaults(int)}, and fetching succeeds without changing anything.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads defaults from an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public synchronized void setDefaults(int xmlResId) {
        Map<String, String> defaults = new HashMap<>();
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            XmlResourceParser parser = context.getResources().getXml(xmlResId);
            try {
                String key = null;
                String value = null;
                for (int event = parser.getEventType();
                        event != XmlPullParser.END_DOCUMENT;
                        event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        if ("key".equals(parser.getName())) {
                            key = parser.nextText();
                        } else if ("value".equals(parser.getName())) {
                            value = parser.nextText();
                        }
                    } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not read the defaults resource", e);
            return;
        }
        values.clear();
        values.putAll(defaults);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Completes at once with success; there is nothing to fetch. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Returns false: a fetch never brings new values. */
    public boolean activateFetched() {
        return false;
    }

    /** The value for the key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    /** True when the value is "true", "1", "yes" or "on" in any case; false otherwise. */
    public synchronized boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase(Locale.ROOT);
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}
