package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import kz.raldanor.okauto.R;

/**
 * Opens a web page in a Chrome Custom Tab, or in any browser when there is none. From an activity
 * the tab is started for result with request code 2727, so the activity learns when it is closed.
 */
public class CustomTabsHelper {
    private static final int REQUEST_CODE = 2727;

    private Context context;

    public CustomTabsHelper(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .build();
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(url));
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(viewIntent);
        }
    }
}
