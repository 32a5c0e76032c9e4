/*
 * Recolours the drawable an ImageView currently shows, using a colour resource id.
 */
package kz.raldanor.okauto.Middleware;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class IconColorPainterHelper {

    public void setIconColor(Context context, ImageView iconId, Integer color) {
        Drawable iconDrawable = iconId.getDrawable();

        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that share the same resource drawable.
        iconDrawable = iconDrawable.mutate();
        DrawableCompat.setTint(iconDrawable, context.getResources().getColor(color));
    }
}
