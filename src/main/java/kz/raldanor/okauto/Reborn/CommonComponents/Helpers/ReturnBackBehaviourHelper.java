package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kz.raldanor.okauto.Reborn.MainActivity;

/**
 * Going back from a screen that may have been opened from a push: the screen closes, and when it
 * was the only one in its task the main screen opens instead of the app being left.
 */
public class ReturnBackBehaviourHelper {
    private Context context;

    /**
     * The context must be the activity that goes back.
     */
    public ReturnBackBehaviourHelper(Context context) {
        this.context = context;
    }

    public void handleReturnBack() {
        Activity activity = (Activity) context;
        if (activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
