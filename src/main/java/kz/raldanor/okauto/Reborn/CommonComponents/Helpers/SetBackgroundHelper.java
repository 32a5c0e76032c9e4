/*
 * Sets a drawable as a view's background through whichever call the running Android version
 * provides; a null drawable clears the background in both branches.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class SetBackgroundHelper {

    public void setBackground(View view, Drawable backgroundResource) {
        // View.setBackground exists from API 16; older versions only offer setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundResource);
        } else {
            view.setBackgroundDrawable(backgroundResource);
        }
    }
}
