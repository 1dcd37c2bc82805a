package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines for a grid of spanCount columns: a vertical line of dividerWidth px between the
 * columns of a row and a horizontal line between rows, drawn in dividerColor.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int dividerWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int spanCount, int dividerWidth, int dividerColor) {
        this.spanCount = Math.max(1, spanCount);
        this.dividerWidth = dividerWidth;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Right line on every column but the last, bottom line on every row but the first
        // row's top.
        outRect.set(0, position >= spanCount ? dividerWidth : 0,
                column < spanCount - 1 ? dividerWidth : 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int column = position % spanCount;
            if (column < spanCount - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerWidth,
                        child.getBottom(), paint);
            }
            if (position >= spanCount) {
                c.drawRect(child.getLeft(), child.getTop() - dividerWidth,
                        child.getRight() + (column < spanCount - 1 ? dividerWidth : 0), child.getTop(), paint);
            }
        }
    }
}
