/*
 * Draws a horizontal track with two round thumbs and lets the user drag them to pick a sub-range
 * of [minValue, maxValue]. State is kept as values, not pixels: valueToX and xToValue convert
 * between the two across a track inset by the thumb radius, so a resize needs no state change.
 * Changes made in code go through applyProgress (clamp, snap, reorder). Drags go through moveThumb
 * (snap, stop at the other thumb). Both paths redraw and report to the listener with a flag that
 * tells a drag from a code change. touchThumb carries the dragged thumb from ACTION_DOWN to
 * ACTION_UP or ACTION_CANCEL.
 */
package cn.com.belvotec.module_base.view.rangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 双向区间选择条：左右两个滑块在 [min, max] 上选出一个区间
 * <p>
 * The range comes from the layout's android:min and android:max (default 0 and 100). With steps
 * greater than 0 the values snap to min + k * (max - min) / steps, e.g. 0..2500 with 500 steps
 * moves in 5s. Every change, by drag or by setProgress, is reported to OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    /**
     * Namespace of the platform's own attributes, so android:min and android:max are read from the
     * layout without a custom declare-styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private float minValue = 0f;
    private float maxValue = 100f;
    /** 区间划分的步数，0 表示不分步 */
    private int steps = 0;
    /**
     * Both values stay in [minValue, maxValue] with leftValue <= rightValue; applyProgress and
     * moveThumb each keep this.
     */
    private float leftValue;
    private float rightValue;

    private OnRangeChangedListener mListener;

    /**
     * onMeasure, onDraw and the track ends all size from this, so it is fixed at construction: 11
     * dp scaled by screen density.
     */
    private final float thumbRadius;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 正在拖动的滑块：0 无，1 左，2 右 */
    private int touchThumb = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 11 * density;
        float trackHeight = 3 * density;

        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#DABB84"));
        progressPaint.setStrokeWidth(trackHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbBorderPaint.setColor(Color.parseColor("#DABB84"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(1.5f * density);

        if (attrs != null) {
            // Read as text, which works for integer and decimal values alike.
            minValue = parse(attrs.getAttributeValue(ANDROID_NS, "min"), minValue);
            maxValue = parse(attrs.getAttributeValue(ANDROID_NS, "max"), maxValue);
        }
        // Keeps the span positive, because valueToX and snap divide by maxValue - minValue. With
        // min and max both 5 in XML, the range becomes 5..6.
        if (maxValue <= minValue) {
            maxValue = minValue + 1f;
        }
        leftValue = minValue;
        rightValue = maxValue;
    }

    /**
     * Null (attribute absent) or unparsable text falls back to def, so a bad value keeps the
     * default end of the range.
     */
    private static float parse(String text, float def) {
        if (text == null) {
            return def;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public int getSteps() {
        return steps;
    }

    /**
     * 设置步数，已有的值按新步长重新对齐（不回调）
     */
    public void setSteps(int steps) {
        // Negative counts become 0, which turns snapping off.
        this.steps = Math.max(steps, 0);
        applyProgress(leftValue, rightValue, false);
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    /**
     * 设置左端；右端保持不变
     */
    public void setProgress(float leftValue) {
        setProgress(leftValue, rightValue);
    }

    /**
     * 设置两端的值，超出 [min, max] 的部分截到边界，左端大于右端时两者交换
     */
    public void setProgress(float leftValue, float rightValue) {
        applyProgress(leftValue, rightValue, true);
    }

    private void applyProgress(float left, float right, boolean notify) {
        // Clamping comes before snapping, so snapping always starts inside the range, and the swap
        // runs after both. Example with 0..100 and 4 steps: setProgress(130, 30) gives 100 and 25
        // (30/25 = 1.2 rounds to 1), then swaps to left 25, right 100, and reports fromUser false.
        float l = snap(clamp(left));
        float r = snap(clamp(right));
        if (l > r) {
            float t = l;
            l = r;
            r = t;
        }
        leftValue = l;
        rightValue = r;
        invalidate();
        if (notify && mListener != null) {
            mListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float snap(float value) {
        if (steps <= 0) {
            return value;
        }
        // Example with 0..2500 and 500 steps: stepSize is 5, and value 12.4 gives 2.48, rounded to
        // k = 2, so 10. The outer clamp catches float error that would put the last step past
        // maxValue.
        float stepSize = (maxValue - minValue) / steps;
        int k = Math.round((value - minValue) / stepSize);
        return clamp(minValue + k * stepSize);
    }

    private float trackLeft() {
        // Track ends are inset by thumbRadius, so a thumb at min or max is drawn fully inside the
        // padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        // Linear map: minValue lands on trackLeft and maxValue on trackRight. For example, with
        // trackLeft 33 and trackRight 333, the middle of the range gives x 183.
        float ratio = (value - minValue) / (maxValue - minValue);
        return trackLeft() + ratio * (trackRight() - trackLeft());
    }

    private float xToValue(float x) {
        float span = trackRight() - trackLeft();
        // The span is 0 or negative when the view is narrower than its padding plus two thumb
        // radii; returning minValue avoids dividing by it.
        if (span <= 0) {
            return minValue;
        }
        // Touches outside the track are pinned to the nearest end, so dragging past the edge stops
        // at min or max.
        float ratio = Math.max(0f, Math.min(1f, (x - trackLeft()) / span));
        return minValue + ratio * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb diameter, the border stroke on both sides and the vertical
        // padding; resolveSize lets an exact or at-most spec override it.
        int desiredHeight = (int) (thumbRadius * 2 + thumbBorderPaint.getStrokeWidth() * 2)
                + getPaddingTop() + getPaddingBottom();
        // The width is taken as the parent gives it, whatever the spec mode, so wrap_content fills
        // the available width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area, shared by the track and the thumbs.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        float lx = valueToX(leftValue);
        float rx = valueToX(rightValue);
        // Drawn after the base track and before the thumbs, so the thumbs cover the rounded line
        // ends. The right thumb is drawn last and sits on top when both meet.
        canvas.drawLine(lx, cy, rx, cy, progressPaint);
        drawThumb(canvas, lx, cy);
        drawThumb(canvas, rx, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        // A stroke is centred on its path, so shrinking the radius by half the stroke width keeps
        // the border's outer edge on thumbRadius.
        canvas.drawCircle(cx, cy, thumbRadius - thumbBorderPaint.getStrokeWidth() / 2, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes nothing, so the touch goes on to the parent.
            return false;
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float lx = valueToX(leftValue);
                float rx = valueToX(rightValue);
                float dl = Math.abs(event.getX() - lx);
                float dr = Math.abs(event.getX() - rx);
                // The nearer thumb is picked. Example with both thumbs at x 100: a touch at 90
                // picks the left thumb, and a touch at 110 or exactly 100 picks the right one.
                if (dl < dr) {
                    touchThumb = 1;
                } else if (dr < dl) {
                    touchThumb = 2;
                } else {
                    // Both thumbs on the same spot: the side of the touch decides.
                    touchThumb = event.getX() < lx ? 1 : 2;
                }
                if (parent != null) {
                    // Stops a scrolling parent from taking over the gesture mid-drag; released
                    // again on ACTION_UP or ACTION_CANCEL.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, touchThumb == 1);
                }
                // The chosen thumb jumps to the touch point at once, so a tap alone moves it,
                // limited by the other thumb.
                moveThumb(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (touchThumb != 0) {
                    moveThumb(event.getX());
                }
                // Returns true even with no thumb chosen, so the rest of the gesture stays with
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchThumb != 0) {
                    // The final position is applied before onStopTrackingTouch, so the listener
                    // sees the end values.
                    moveThumb(event.getX());
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, touchThumb == 1);
                    }
                }
                // Reset here, so an ACTION_MOVE that arrives without a new ACTION_DOWN moves
                // nothing.
                touchThumb = 0;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a real release counts as a click; a cancelled gesture does not.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        // A thumb cannot pass the other: the left value is capped at rightValue and the right
        // value floored at leftValue. Example: with left 20 and right 60, dragging the left thumb
        // to 75 sets left to 60, so the thumbs meet.
        float value = snap(xToValue(x));
        float l = leftValue;
        float r = rightValue;
        if (touchThumb == 1) {
            l = Math.min(value, rightValue);
        } else {
            r = Math.max(value, leftValue);
        }
        // The listener fires only on a real change, so movement within one snapped step reports
        // nothing.
        if (l != leftValue || r != rightValue) {
            leftValue = l;
            rightValue = r;
            invalidate();
            if (mListener != null) {
                mListener.onRangeChanged(this, leftValue, rightValue, true);
            }
        }
    }
}
