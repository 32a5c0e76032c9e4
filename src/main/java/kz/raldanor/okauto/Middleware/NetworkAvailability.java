/*
 * Reports whether the device has an active network that is available. ConnectivityManager is
 * queried afresh on every check() call.
 */
package kz.raldanor.okauto.Middleware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkAvailability {

    private Context mContext;
    private boolean isAvailable = false;

    public NetworkAvailability(Context mContext) {
        this.mContext = mContext;
    }

    public boolean check() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // When there is no active network, networkInfo is null and the result is false. The result
        // is also stored in isAvailable.
        isAvailable = networkInfo != null && networkInfo.isAvailable();

        return isAvailable;
    }
}
