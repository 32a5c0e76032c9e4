package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query parameters every REST request carries: the FCM token, the app's id and key and its
 * version, the same ones Middleware.UrlBuilder spells into its URLs.
 */
public class DefaultQueryParameters {

    /**
     * Read once at construction, like UrlBuilder; a missing token is sent as "null", as there.
     */
    private String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    private int version = 116;

    public Map<String, String> get() {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("token", String.valueOf(refreshedToken));
        parameters.put("appId", "YOUR_APP_ID");
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("version", String.valueOf(version));
        return parameters;
    }

    /**
     * The same parameters as a query string, starting with "?".
     */
    public String getRawQuery() {
        return "?token=" + refreshedToken + "&appId=YOUR_APP_ID" + "&appKey=YOUR_APP_KEY" + "&version=" + version;
    }
}
