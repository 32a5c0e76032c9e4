/*
 * Builds backend URLs on a single host. Each URL ends with a query of the Firebase token, app id,
 * app key and version. The HTTPS forms go through BackendUrl.of, while the websocket form is
 * returned raw. finalUrl holds whichever URL was built last.
 */
package kz.raldanor.okauto.Middleware;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;

public class UrlBuilder {

    /**
     * Read once at construction, so every URL built by this instance carries the same token, which
     * is null if none existed yet.
     */
    private String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    private int version = 116;
    private String baseUrl = "api.carservice.example/legacy/";
    private String finalUrl;

    public UrlBuilder(Context c) {
    }

    public String generateGRNZCheckUrl(String grnz, String region) {
        // The plate and region become two path segments, for example
        // "penalty/queued-grnz/A1/02/?token=…".
        finalUrl = BackendUrl.of("https://" + baseUrl + "penalty/queued-grnz/" + grnz + "/" + region + "/" + "?token=" + refreshedToken +
                "&appId=YOUR_APP_ID" + "&appKey=YOUR_APP_KEY" + "&version=" + version);

        return finalUrl;
    }

    public String generateIinCheckUrl(String iin) {
        finalUrl = BackendUrl.of("https://" + baseUrl + "penalty/queued-iin/" + iin + "/" + "?token=" + refreshedToken +
                "&appId=YOUR_APP_ID" + "&appKey=YOUR_APP_KEY" + "&version=" + version);

        return finalUrl;
    }

    public String generateUrl(String endpoint, String productId) {
        // With productId "5" and endpoint "x" the path is "x/5/?token=…". A null productId gives
        // "x/?token=…".
        if (productId != null) {
            finalUrl = BackendUrl.of("https://" + baseUrl + endpoint + "/" + productId + "/" + "?token=" + refreshedToken +
                    "&appId=YOUR_APP_ID" + "&appKey=YOUR_APP_KEY" + "&version=" + version);
        } else {
            finalUrl = BackendUrl.of("https://" + baseUrl + endpoint + "/" + "?token=" + refreshedToken +
                    "&appId=YOUR_APP_ID" + "&appKey=YOUR_APP_KEY" + "&version=" + version);
        }

        return finalUrl;
    }

    public String generateWebsocketUrl(String endpoint) {
        // Unlike the HTTPS forms, the endpoint is followed directly by the query with no slash,
        // and BackendUrl.of is not applied.
        finalUrl = "wss://" + baseUrl + endpoint + "?token=" + refreshedToken +
                "&appId=YOUR_APP_ID" + "&appKey=YOUR_APP_KEY" + "&version=" + version;

        return finalUrl;
    }
}
