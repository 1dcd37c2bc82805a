/*
 * Keeps the wheel position as one pixel offset, fed from three sources. Drags pass through the
 * GestureDetector into scrollByPixels. Flings start the OverScroller, whose per-frame deltas
 * computeScroll passes on to scrollByPixels. snapToItem rounds the offset to a whole row when a
 * gesture or fling ends. onDraw derives the visible rows from the offset alone; only snapToItem
 * calls the listener. The text size sets the row height, which in turn sets the measured height.
 */
package com.belvotec.android.widget.datepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.belvotec.android.widget.datepicker.adapter.WheelAdapter;
import com.belvotec.android.widget.datepicker.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the items of a WheelAdapter scroll through a window of VISIBLE_ITEMS
 * rows, the centre row (between two divider lines) is the current item. Dragging and flinging
 * scroll the wheel; when it stops it snaps to the nearest item and reports it to the
 * OnItemSelectedListener. With cyclic on, the items repeat endlessly.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is the text size times this factor, so 40 px text gives 96 px rows.
     */
    private static final float LINE_SPACING = 2.4f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * On by default; when off, scrollByPixels clamps the offset between the first and last rows.
     */
    private boolean cyclic = true;
    private float textSize;
    private float itemHeight;
    /** Scroll position in pixels; offset / itemHeight is the item at the centre. */
    private float offset = 0f;
    /**
     * The index of the centred item, kept in range by setCurrentItem and snapToItem, even while a
     * cyclic offset runs far outside one cycle.
     */
    private int selectedItem = 0;
    /**
     * The last Y read from the OverScroller; computeScroll turns successive reads into deltas.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#E1E2E6"));
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
        applyTextSize();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling, so the finger takes over from the
                // current position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollByPixels(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // The fling starts at 0, with bounds so wide that the scroller never stops it; a
                // non-cyclic wheel is limited by scrollByPixels clamping each delta instead.
                // Velocity is negated so a downward swipe moves to earlier items, matching the
                // sign of distanceY in onScroll.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selectedItem = 0;
        offset = 0f;
        scroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count == 0) {
            selectedItem = 0;
            offset = 0f;
        } else {
            // The index is clamped even when cyclic: with 12 items, 20 becomes 11 and -3 becomes
            // 0. The listener is not called.
            selectedItem = Math.max(0, Math.min(currentItem, count - 1));
            offset = selectedItem * itemHeight;
        }
        scroller.forceFinished(true);
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void applyTextSize() {
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize * 0.9f);
        itemHeight = textSize * LINE_SPACING;
        // Re-centres the selected item after the row height changes; otherwise the old pixel
        // offset would point at a different row.
        offset = selectedItem * itemHeight;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private void scrollByPixels(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        if (!cyclic) {
            // With 10 rows of 96 px, the offset stays between 0 and 864.
            float max = (count - 1) * itemHeight;
            offset = Math.max(0f, Math.min(offset, max));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector sees the event first, so a fling started by this ACTION_UP leaves the
        // scroller running and computeScroll does the snapping; only a release without a fling
        // snaps here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snapToItem();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                snapToItem();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void snapToItem() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Math.round rounds halves up: with 96 px rows an offset of 240 (row 2.5) goes to row 3
        // and becomes 288.
        int index = Math.round(offset / itemHeight);
        offset = index * itemHeight;
        // Wraps row numbers into range: with 5 items, row -1 gives 4 and row 7 gives 2, while the
        // offset itself stays unwrapped.
        int newItem = ((index % count) + count) % count;
        invalidate();
        if (newItem != selectedItem) {
            selectedItem = newItem;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(selectedItem);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // floor keeps shift between 0 and one row even for negative offsets; for example, offset
        // -30 with 96 px rows gives row -1 and a shift of 66.
        int centerIndex = (int) Math.floor(offset / itemHeight);
        float shift = offset - centerIndex * itemHeight;
        // One extra row is drawn beyond each end of the window, so rows half scrolled in at the
        // edges still appear; with 7 visible rows, i runs from -4 to 4.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = centerIndex + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            float y = centerY + i * itemHeight - shift;
            // Only a row whose centre lies within half a row of the middle uses the larger centre
            // paint.
            boolean isCenter = Math.abs(y - centerY) < half;
            Paint paint = isCenter ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline so the text's vertical centre sits on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }
}
