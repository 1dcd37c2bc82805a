/*
 * Draws a tab indicator in a view of its own. onDraw finds, in window coordinates, the centre of
 * the current tab and of the next one, blends between them by the stored offset, and draws the set
 * drawable or a rounded bar at that point. The position and offset come from the selection
 * listener added in setupWithTabLayout, or from a pager callback that calls
 * setIndicatorPositionFromTabPosition. Both paths only store the values and invalidate. Nothing is
 * drawn until setupWithTabLayout has run and the tabs are laid out.
 */
package com.belvotec.android.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * An indicator drawn under a TabLayout: it sits under the selected tab and follows the pager's
 * scroll offset between two tabs. It draws the image set with setIndicatorDrawable or, without
 * one, a short rounded bar.
 */
public class ImageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private TabLayout tabLayout;
    private Drawable indicatorDrawable;
    private int position = 0;
    private float positionOffset = 0f;
    /**
     * This is 20dp in pixels, for example 40 px at a density of 2. It is the bar's width, and also
     * the drawable's width when the drawable reports no intrinsic width.
     */
    private final float barWidth;

    public ImageIndicator(Context context) {
        this(context, null);
    }

    public ImageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        paint.setColor(Color.parseColor("#BFA475"));
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
        invalidate();
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // getSelectedTabPosition returns -1 when no tab is selected; max keeps the index at 0.
        position = Math.max(0, tabLayout.getSelectedTabPosition());
        positionOffset = 0f;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection snaps the indicator onto the tab with no offset. Smooth movement
                // between tabs needs setIndicatorPositionFromTabPosition from a pager scroll
                // callback.
                setIndicatorPositionFromTabPosition(tab.getPosition(), 0f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        invalidate();
    }

    public void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /** Centre x of tab i relative to this view, or -1 when unknown. */
    private float tabCenterX(int index) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return -1f;
        }
        // The TabLayout's first child is taken to be the strip that holds one view per tab; any
        // other shape yields -1.
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return -1f;
        }
        ViewGroup tabs = (ViewGroup) strip;
        if (index < 0 || index >= tabs.getChildCount()) {
            return -1f;
        }
        View tab = tabs.getChildAt(index);
        int[] tabLocation = new int[2];
        int[] ownLocation = new int[2];
        tab.getLocationInWindow(tabLocation);
        getLocationInWindow(ownLocation);
        // Subtracting this view's own window position makes the result relative to this view, so
        // the two views need not share a parent.
        return tabLocation[0] - ownLocation[0] + tab.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float from = tabCenterX(position);
        if (from < 0) {
            return;
        }
        float to = tabCenterX(position + 1);
        // On the last tab there is no next tab, so the offset is ignored. Example: centres of 60
        // and 180 with offset 0.25 give 60 + 120 * 0.25 = 90.
        float centerX = to < 0 ? from : from + (to - from) * positionOffset;
        if (indicatorDrawable != null) {
            int w = indicatorDrawable.getIntrinsicWidth() > 0 ? indicatorDrawable.getIntrinsicWidth() : (int) barWidth;
            int left = (int) (centerX - w / 2f);
            // The drawable is stretched to the full view height and centred on centerX.
            indicatorDrawable.setBounds(left, 0, left + w, getHeight());
            indicatorDrawable.draw(canvas);
        } else {
            barRect.set(centerX - barWidth / 2f, 0, centerX + barWidth / 2f, getHeight());
            // A corner radius of half the height rounds the bar's ends into semicircles.
            canvas.drawRoundRect(barRect, getHeight() / 2f, getHeight() / 2f, paint);
        }
    }
}
