/*
 * Builds long-duration Snackbars on the given root view, with the action text tinted in the app's
 * accent color. The color is resolved through the Context given to the constructor. Both methods
 * show the bar at once and return it, so callers can dismiss or adjust it later.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.Callable;

import kz.raldanor.okauto.R;

public class SnackBarHelper {
    private Context context;
    public SnackBarHelper(Context context) {
        this.context=context;
    }

    public Snackbar showSnackWithCustomAction(View rootView,String snackText, String actionText, Callable<Void> action) {
        Snackbar snackbar = Snackbar.make(rootView, snackText, Snackbar.LENGTH_LONG).setAction(actionText, new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    // Any exception thrown by the callback is printed and swallowed, so a failing
                    // action never propagates out of the click handler.
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setActionTextColor(ContextCompat.getColor(this.context, R.color.colorAccent));;
        snackbar.show();
        return snackbar;
    }

    public Snackbar showSnackWithEmptyAction(View rootView,String snackText, String actionText) {
        // The empty listener is still needed for the action button to appear; tapping it only
        // dismisses the bar.
        Snackbar snackbar = Snackbar.make(rootView, snackText, Snackbar.LENGTH_LONG).setAction(actionText, v -> {

        }).setActionTextColor(ContextCompat.getColor(this.context, R.color.colorAccent));;
        snackbar.show();
        return snackbar;
    }
}
