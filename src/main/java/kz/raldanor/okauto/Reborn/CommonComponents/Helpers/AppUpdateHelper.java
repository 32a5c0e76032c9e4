package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page, in the market app when there is one, else in the browser.
 */
public class AppUpdateHelper {

    private Context context;

    public AppUpdateHelper(Context context) {
        this.context = context;
    }

    public void runMarket() {
        String appName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
        }
    }
}
