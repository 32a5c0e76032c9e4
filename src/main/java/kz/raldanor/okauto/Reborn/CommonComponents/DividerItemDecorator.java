/*
 * Paints a divider drawable across the list's inner width after each attached row except the last,
 * drawing it over the rows themselves.
 */
package kz.raldanor.okauto.Reborn.CommonComponents;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable under every row but the last.
 */
public class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerItemDecorator(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The horizontal bounds follow the list's own padding, not the children's edges.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stopping at childCount - 1 skips the last attached child, which is the last row on
        // screen and not necessarily the adapter's last item; with zero or one child nothing is
        // drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height, e.g. a child ending at 200 with margin 8 and a 2-pixel drawable
            // gets bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
