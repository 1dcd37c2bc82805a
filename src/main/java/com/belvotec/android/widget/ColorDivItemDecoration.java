/*
 * Adds spacing around the rows of a vertical RecyclerView and paints the gaps between rows as
 * inset bars. getItemOffsets reserves space for each item by its adapter position, and onDraw
 * fills exactly the bottom gaps reserved there, skipping the last item and any view without an
 * adapter position. The top gap of the first item is reserved but left unpainted.
 */
package com.belvotec.android.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.utils.DisplayUtils;

/**
 * Divider for vertical lists: a gap of divHeight dp below every item but the last, filled with
 * divColor and inset by divPadding dp on both sides, plus a gap of firstDivHeight dp above the
 * first item. Built with {@link Builder}, e.g.
 * {@code new ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).build()}.
 */
public class ColorDivItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These hold the results of DisplayUtils.dp2px, taken once in the constructor, so later
     * Builder changes don't reach an instance already built.
     */
    private final int mFirstDivHeight;
    private final int mDivHeight;
    private final int mDivPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ColorDivItemDecoration(Builder builder) {
        mFirstDivHeight = DisplayUtils.dp2px(builder.firstDivHeight);
        mDivHeight = DisplayUtils.dp2px(builder.divHeight);
        mDivPadding = DisplayUtils.dp2px(builder.divPadding);
        mPaint.setColor(builder.divColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one whose item was just removed, gets no
        // offsets here, and outRect is left unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0) {
            outRect.top = mFirstDivHeight;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With 5 items, positions 0 to 3 get a bottom gap and position 4 does not; a missing or
        // empty adapter gives count 0, so no item gets one.
        if (position < count - 1) {
            outRect.bottom = mDivHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a positive height there is no gap to fill, so drawing is skipped.
        if (mDivHeight <= 0) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int left = parent.getPaddingLeft() + mDivPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mDivPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This is the same rule as getItemOffsets, so bars appear only under items that have a
            // bottom gap.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the item's bottom margin and adds its translationY, so it moves
            // with the item while the item is translated, as during item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDivHeight, mPaint);
        }
    }

    /**
     * Holds dp values and the colour until build(); each build() makes a new decoration from the
     * current values, so one Builder can produce several decorations.
     */
    public static class Builder {
        private int firstDivHeight = 0;
        private int divHeight = 1;
        private int divPadding = 0;
        private int divColor = Color.parseColor("#F0F0F0");

        /** gap above the first item, dp */
        public Builder firstDivHeight(int firstDivHeight) {
            this.firstDivHeight = firstDivHeight;
            return this;
        }

        /** gap between items, dp */
        public Builder divHeight(int divHeight) {
            this.divHeight = divHeight;
            return this;
        }

        /** left and right inset of the divider, dp */
        public Builder divPadding(int divPadding) {
            this.divPadding = divPadding;
            return this;
        }

        /** divider colour (ARGB) */
        public Builder divColor(int divColor) {
            this.divColor = divColor;
            return this;
        }

        public ColorDivItemDecoration build() {
            return new ColorDivItemDecoration(this);
        }
    }
}
