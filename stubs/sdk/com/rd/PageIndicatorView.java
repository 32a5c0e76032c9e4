// Stand-in for the PageIndicatorView library (package com.rd), which the registry does not serve:
// only the members this app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

/** A row of dots, one per page, with the selected page's dot drawn brighter. */
public class PageIndicatorView extends View {

    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;
    private static final int DEFAULT_RADIUS_DP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int radiusPx;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        radiusPx = dpToPx(DEFAULT_RADIUS_DP);
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
        if (selection >= this.count) {
            selection = Math.max(this.count - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        if (position >= 0 && position < count) {
            selection = position;
            invalidate();
        }
    }

    /** Sets the dot radius in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = dpToPx(radiusDp);
        requestLayout();
        invalidate();
    }

    /** Accepted and ignored: the stand-in does not animate. */
    public void setAnimationType(AnimationType type) {
    }

    /** Takes the page count from the pager's adapter and follows the selected page. */
    public void setViewPager(ViewPager pager) {
        // A null pager throws a NullPointerException here, and calling this again leaves the
        // listener on the earlier pager. The library instead returns early on null and detaches
        // from any earlier pager first.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            setCount(adapter.getCount());
        }
        setSelection(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radiusPx * 2;
        int width = count * diameter + Math.max(count - 1, 0) * gapPx()
                + getPaddingLeft() + getPaddingRight();
        int height = diameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        int diameter = radiusPx * 2;
        int rowWidth = count * diameter + (count - 1) * gapPx();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + Math.max((contentWidth - rowWidth) / 2f, 0f) + radiusPx;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radiusPx, paint);
            x += diameter + gapPx();
        }
    }

    private int gapPx() {
        return radiusPx * 2;
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
