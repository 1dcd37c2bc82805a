/*
 * Spaces the cells of a GridLayoutManager grid evenly and paints those gaps. getItemOffsets splits
 * each row's spacing among its cells by column and adds a top gap to every row but the first.
 * onDraw paints the left, right and top gaps of each visible child inside its decorated bounds.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a GridLayoutManager: spacing px between columns and between rows (none on the
 * outer edges), filled with the colour resource colorRes.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final Paint paint = new Paint();

    public GridItemDecoration(Context context, int spacing, int colorRes) {
        this.spacing = spacing;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Any other layout manager counts as one column, so its items get only top gaps.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // The column comes from the position alone, so every item is expected to take exactly one
        // span.
        int column = position % spanCount;
        // Each cell gives up the same total width, so all columns stay equally wide.
        outRect.left = column * spacing / spanCount;
        // With spacing 12 and 3 columns, column 0 gets 0 and 8, column 1 gets 4 and 4, and column
        // 2 gets 8 and 0, so each cell loses 8 and each gap between neighbours adds up to 12.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour value of 0 is fully transparent and would draw nothing, so the loop is skipped.
        if (paint.getColor() == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Rect bounds = new Rect();
            // The bounds include the offsets set above, so the strips between these bounds and the
            // child's edges are exactly the reserved gaps.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
        }
    }
}
