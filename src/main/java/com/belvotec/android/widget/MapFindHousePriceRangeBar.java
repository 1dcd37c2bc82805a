/*
 * Draws a vertical bar with two draggable thumbs and turns finger drags into a range of percents
 * from 0 to 100. onDraw places each thumb from its percent, with 100 at mTop and 0 at mTop +
 * mBarHeight, and saves each thumb's hit rectangle. onTouchEvent tests those rectangles on
 * touch-down, so the view must have drawn once before the first touch. Moves update the picked
 * thumb through calcTopPercent or calcBottomPercent, which keep the top thumb at or above the
 * bottom one. Lifting the finger reports the range to OnRangChangeListener, and
 * OnRangContentShowListener, when set, supplies each thumb's label.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvotec.android.R;

public class MapFindHousePriceRangeBar extends View {
    /**
     * Tags stored in mLastDragThumb; on touch-down the thumb dragged last is tested first, which
     * decides which thumb is picked up when both hit rectangles contain the touch.
     */
    private final int THUMB_TOP = 0;
    private final int THUMB_BOTTOM = 1;
    /**
     * Bar length in pixels, the distance a thumb travels from 100 to 0 percent, so one percent is
     * 3.2 pixels.
     */
    private final float mBarHeight = 320f;
    private final float mBarWidth = 6f;
    private final int mBarBackgroundColor = Color.parseColor("#FFFFFF");
    private final int mBarForegroundColor = Color.parseColor("#464B54");
    /**
     * Thumb diameter in pixels; bar and thumbs are centred mThumbSize / 2 = 40 pixels in from the
     * right edge, and each hit rectangle is this size square.
     */
    private final float mThumbSize = 80f;
    private final float mThumbStrokeSize = 2f;
    private final int mThumbStrokeColor = Color.parseColor("#FFFFFF");
    private final int mThumbColor = Color.parseColor("#464B54");
    private final int mThumbDragColor = Color.parseColor("#6A7180");
    private final int mThumbTextColor = Color.parseColor("#FFFFFF");

    private Rect mTopThumbRect;
    private Rect mBottomThumbRect;
    /**
     * Percents where 100 is the top end of the bar; the defaults span the whole range, which reset
     * restores.
     */
    private float mTopThumbLocationPercent = 100;
    private float mBottomThumbLocationPercent = 0;
    private boolean isTopThumbDraging = false;
    private boolean isBottomThumbDraging = false;
    private int mLastDragThumb = THUMB_TOP;
    /**
     * Set to 40 in init, so the bar runs from y 40 to 360 and a thumb of radius 40 at either end
     * just fits inside the 400-pixel-high view.
     */
    private float mTop = 0;
    private Paint mPaint = null;
    private TextPaint mTextPaint = null;
    private OnRangChangeListener mRangChangeListener;
    private OnRangContentShowListener mRangContentShowListener;

    public MapFindHousePriceRangeBar(Context context) {
        super(context);
        init();
    }

    public MapFindHousePriceRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapFindHousePriceRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * onDraw reuses these paints on every frame, changing only colour, stroke width and transfer
     * mode.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(22);
        mTextPaint.setColor(mThumbTextColor);
        mTop = 40;
    }

    /**
     * be used to notify the invocation
     *
     * @param listener
     */
    public void setListener(OnRangChangeListener listener) {
        mRangChangeListener = listener;
    }

    /**
     * be used to set the listener for the view to present on the screen via string
     *
     * @param listener
     */
    public void setRangContentShowListener(OnRangContentShowListener listener) {
        mRangContentShowListener = listener;
    }

    /**
     * Ignores the parent's measure specs and takes a fixed 160 by 400 pixels, so layout size
     * attributes do not change this view's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(160, 400);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mBarBackgroundColor);
        //画线
        mPaint.setStrokeWidth(mBarWidth);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setColor(getResources().getColor(R.color.color_464B54));
        canvas.drawLine(getMeasuredWidth() - mThumbSize / 2, mTop, getMeasuredWidth() - mThumbSize / 2, mTop + mBarHeight, mPaint);
        //Draw maximum dot
        mPaint.setColor(mThumbStrokeColor);
        //画外圆
        canvas.drawCircle(getMeasuredWidth() - mThumbSize / 2, mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight, mThumbSize / 2, mPaint);
        // A thumb's centre y is mTop + (100 - percent) / 100 * mBarHeight; 75 percent gives 40 +
        // 0.25 * 320 = 120. The hit rectangle is refreshed only here, so touches test the position
        // of the last frame drawn.
        mTopThumbRect = new Rect((int) (getMeasuredWidth() - mThumbSize), (int) (mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight - mThumbSize / 2), getMeasuredWidth(), (int) (mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight + mThumbSize / 2));
        //Draw maximum inside black circle
        mPaint.setColor(mThumbColor);
        //画内圆
        canvas.drawCircle(getMeasuredWidth() - mThumbSize / 2, mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight, mThumbSize / 2 - 1f, mPaint);
        // While dragged, a second copy of the thumb is drawn 104 pixels left of the right edge,
        // and the label below moves onto that copy.
        if (isTopThumbDraging) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawCircle(getMeasuredWidth() - 104f, mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight, mThumbSize / 2 - 1f, mPaint);
            mPaint.setXfermode(null);
        }

        String topText;
        // The listener receives the percent as a fraction from 0 to 1; without one, 87.6 percent
        // shows as 87% because the cast truncates.
        if (mRangContentShowListener != null) {
            topText = mRangContentShowListener.onMaxRangContent(mTopThumbLocationPercent / 100);
        } else {
            topText = (int) mTopThumbLocationPercent + "%";
        }
        Rect topTextBounds = new Rect();
        mTextPaint.getTextBounds(topText, 0, topText.length(), topTextBounds);
        if (isTopThumbDraging) {
            // The label is centred on its circle by shifting left by half its measured width and
            // down by half its height, since drawText takes y as the baseline.
            canvas.drawText(topText, getMeasuredWidth() - 104f - topTextBounds.width() / 2, mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight + topTextBounds.height() / 2, mTextPaint);
        } else {
            canvas.drawText(topText, getMeasuredWidth() - mThumbSize / 2 - topTextBounds.width() / 2, mTop + ((100 - mTopThumbLocationPercent) / 100) * mBarHeight + topTextBounds.height() / 2, mTextPaint);
        }

        // The bottom thumb repeats the same steps with mBottomThumbLocationPercent; drawn second,
        // it paints over the top thumb where the two overlap.
        mPaint.setColor(mThumbStrokeColor);
        canvas.drawCircle(getMeasuredWidth() - mThumbSize / 2, mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight, mThumbSize / 2, mPaint);
        mBottomThumbRect = new Rect((int) (getMeasuredWidth() - mThumbSize), (int) (mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight - mThumbSize / 2), getMeasuredWidth(), (int) (mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight + mThumbSize / 2));
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(getMeasuredWidth() - mThumbSize / 2, mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight, mThumbSize / 2 - 1f, mPaint);
        if (isBottomThumbDraging) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawCircle(getMeasuredWidth() - 104f, mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight, mThumbSize / 2 - 1f, mPaint);
            mPaint.setXfermode(null);
        }
        String bottomText;
        if (mRangContentShowListener != null) {
            bottomText = mRangContentShowListener.onMinRangContent(mBottomThumbLocationPercent / 100);
        } else {
            bottomText = (int) mBottomThumbLocationPercent + "%";
        }
        Rect bottomTextBounds = new Rect();
        mTextPaint.getTextBounds(bottomText, 0, bottomText.length(), bottomTextBounds);
        if (isBottomThumbDraging) {
            canvas.drawText(bottomText, getMeasuredWidth() - 104f - bottomTextBounds.width() / 2, mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight + bottomTextBounds.height() / 2, mTextPaint);
        } else {
            canvas.drawText(bottomText, getMeasuredWidth() - mThumbSize / 2 - bottomTextBounds.width() / 2, mTop + ((100 - mBottomThumbLocationPercent) / 100) * mBarHeight + bottomTextBounds.height() / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = false;
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            // If no rectangle is hit, both flags are cleared and false is returned, so the rest of
            // the gesture is not delivered to this view.
            case MotionEvent.ACTION_DOWN:
                // Testing the last-dragged thumb first matters when the thumbs overlap: after
                // pushing the bottom thumb up to meet the top one, the bottom thumb is picked up
                // again and can move back down instead of a top thumb pinned against it.
                if (mLastDragThumb == THUMB_TOP) {
                    if (mTopThumbRect.contains((int) eventX, (int) eventY)) {
                        isTopThumbDraging = true;
                    } else if (mBottomThumbRect.contains((int) eventX, (int) eventY)) {
                        isBottomThumbDraging = true;
                    } else {
                        isTopThumbDraging = false;
                        isBottomThumbDraging = false;
                    }
                } else {
                    if (mBottomThumbRect.contains((int) eventX, (int) eventY)) {
                        isBottomThumbDraging = true;
                    } else if (mTopThumbRect.contains((int) eventX, (int) eventY)) {
                        isTopThumbDraging = true;
                    } else {
                        isTopThumbDraging = false;
                        isBottomThumbDraging = false;
                    }
                }
                invalidate();
                if (isTopThumbDraging || isBottomThumbDraging) {
                    consume = true;
                }
                // Only claim the gesture when a thumb was hit
                return consume;
            // Only the thumb picked on touch-down moves; its percent comes from the vertical
            // position alone, and x is ignored.
            case MotionEvent.ACTION_MOVE:
                if (isTopThumbDraging) {
                    // With mTop 40 and a 320-pixel bar, a touch at y 200 gives 100 - (160 / 320) *
                    // 100 = 50 percent.
                    mTopThumbLocationPercent = calcTopPercent(eventY);
                    // Updated only on moves, so a tap that never moves leaves the test order of
                    // the next touch-down unchanged.
                    mLastDragThumb = THUMB_TOP;
                } else if (isBottomThumbDraging) {
                    mBottomThumbLocationPercent = calcBottomPercent(eventY);
                    mLastDragThumb = THUMB_BOTTOM;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTopThumbDraging = false;
                isBottomThumbDraging = false;
                invalidate();
                // The listener fires only on lift, not during moves; min and max put the lower
                // percent first, and both are divided by 100.
                if (mRangChangeListener != null) {
                    mRangChangeListener.onRangeChanged(Math.min(mBottomThumbLocationPercent, mTopThumbLocationPercent) / 100,
                            Math.max(mBottomThumbLocationPercent, mTopThumbLocationPercent) / 100);
                }
                break;
            // A cancelled gesture clears the drag state without notifying the listener, so the
            // thumbs stay where they were moved but no range is reported.
            case MotionEvent.ACTION_CANCEL:
                isTopThumbDraging = false;
                isBottomThumbDraging = false;
                invalidate();
                break;
        }

        // Move, up and cancel return whatever View's own handling returns rather than a value of
        // their own.
        return super.onTouchEvent(event);
    }

    /**
     * Touches at or above the bar's top give 100; lower touches give the matching percent but
     * never less than the bottom thumb's, so dragging past it pins the top thumb there, and values
     * from touches below the bar are raised to the bottom percent.
     */
    private float calcTopPercent(float eventTouchY) {
        if (eventTouchY <= mTop) {
            return 100;
        } else {
            return Math.max(mBottomThumbLocationPercent, 100 - (((eventTouchY - mTop) / mBarHeight)) * 100);
        }
    }

    /**
     * Mirror of calcTopPercent: touches at or below the bar's end give 0, and higher touches are
     * capped at the top thumb's percent, so the bottom thumb never passes the top one and never
     * exceeds 100.
     */
    private float calcBottomPercent(float eventTouchY) {
        if (eventTouchY >= mTop + mBarHeight) {
            return 0;
        } else {
            return Math.min(mTopThumbLocationPercent, 100 - (((eventTouchY - mTop) / mBarHeight)) * 100);
        }
    }

    @SuppressWarnings("unused")
    private float calcPercent(float eventTouchY) {
        if (eventTouchY <= mTop) {
            return 0;
        } else if (eventTouchY >= mTop + mBarHeight) {
            return 100;
        } else {
            return ((eventTouchY - mTop) / mBarHeight) * 100;
        }
    }


    /**
     * The reset to 0 to 100  for presetting of the initial value
     */
    public void reset() {
        // Repaints but does not call the range listener, which is notified only when a finger
        // lifts.
        mTopThumbLocationPercent = 100;
        mBottomThumbLocationPercent = 0;
        invalidate();
    }

    //The returned values of the range corresponding to slide block
    public interface OnRangChangeListener {

        /**
         * Both values are fractions from 0 to 1, and the first is never greater than the second.
         */
        void onRangeChanged(float leftValue, float rightValue);
    }

    // Returned the text value
    public interface OnRangContentShowListener {
        /**
         * Each receives its thumb's percent divided by 100 on every frame; the returned text must
         * not be null because its length is measured before drawing.
         */
        String onMaxRangContent(float value);
        String onMinRangContent(float value);
    }
}
