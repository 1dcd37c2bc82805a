package com.belvotec.android.widget.scrollpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器
 *
 * Base of the pickers that show a list of values and keep one in the middle slot. The list is
 * dragged or flung and always settles with an item in the middle; the listener is told the
 * selected index then. Vertical by default with three visible items; a day picker
 * ({@link #setIsDaySelect(boolean)}) lays the items out horizontally, five visible.
 * <p>
 * Subclasses draw one item at a time in {@link #drawItem}: {@code relItemPosition} is the item's
 * place relative to the middle slot (0 middle, -1 before, 1 after...), {@code startY} the current
 * scroll offset of the list (how far the middle item has left its slot, positive towards the end)
 * and {@code startX} where the item's slot starts along the scroll direction.
 */
public abstract class ScrollPickerView<T> extends View {

    private static final int DEFAULT_VISIBLE_COUNT = 3;
    private static final int DAY_VISIBLE_COUNT = 5;
    private static final int SETTLE_DURATION = 250;
    private static final float FLING_FACTOR = 0.2f;

    private List<T> mData = new ArrayList<>();
    private int mVisibleItemCount = DEFAULT_VISIBLE_COUNT;
    private boolean mIsHorizontal = false;
    private boolean mIsDaySelect = false;

    private int mItemWidth;
    private int mItemHeight;

    /** scroll position of the list: 0 shows item 0 in the middle, n * itemSize item n */
    private float mOffset;
    private int mSelectedPosition;
    private float mLastTouch;
    private boolean mDragging;

    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettleAnimator;
    private OnSelectedListener mOnSelectedListener;

    private final Paint mCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView<?> view, int index);
    }

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCenterLinePaint.setColor(Color.parseColor("#e5e5e5"));
        mCenterLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * Draws the item at {@code position} of {@code data}; see the class comment for the other
     * arguments.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relItemPosition,
                                  float startY, float startX);

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the items; the selection goes back to the first one.
     */
    public void setData(List<T> data) {
        cancelSettle();
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mSelectedPosition = 0;
        mOffset = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Puts the item in the middle without animation and without telling the listener.
     */
    public void setSelectedPosition(int position) {
        if (mData.isEmpty()) {
            return;
        }
        cancelSettle();
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = mSelectedPosition * (float) getItemSize();
        invalidate();
    }

    public T getSelectedItem() {
        if (mSelectedPosition < 0 || mSelectedPosition >= mData.size()) {
            return null;
        }
        return mData.get(mSelectedPosition);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    /**
     * Day picker mode: the days run horizontally, five visible, and the subclass draws its own
     * separator instead of the middle-slot lines.
     */
    public void setIsDaySelect(boolean isDaySelect) {
        mIsDaySelect = isDaySelect;
        mIsHorizontal = isDaySelect;
        mVisibleItemCount = isDaySelect ? DAY_VISIBLE_COUNT : DEFAULT_VISIBLE_COUNT;
        computeItemSize(getWidth(), getHeight());
        mOffset = mSelectedPosition * (float) getItemSize();
        invalidate();
    }

    public boolean isDaySelect() {
        return mIsDaySelect;
    }

    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        mVisibleItemCount = Math.max(1, visibleItemCount);
        computeItemSize(getWidth(), getHeight());
        invalidate();
    }

    public boolean isHorizontal() {
        return mIsHorizontal;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Size of one item along the scroll direction.
     */
    public int getItemSize() {
        return mIsHorizontal ? mItemWidth : mItemHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeItemSize(w, h);
        mOffset = mSelectedPosition * (float) getItemSize();
    }

    private void computeItemSize(int width, int height) {
        if (mIsHorizontal) {
            mItemWidth = width / mVisibleItemCount;
            mItemHeight = height;
        } else {
            mItemWidth = width;
            mItemHeight = height / mVisibleItemCount;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemSize = getItemSize();
        if (mData.isEmpty() || itemSize <= 0) {
            return;
        }
        int centerSlot = mVisibleItemCount / 2;
        int nearest = Math.round(mOffset / itemSize);
        // how far the list has moved from the nearest resting place, positive towards the end
        float moveLength = nearest * itemSize - mOffset;
        int half = centerSlot + 1;
        for (int rel = -half; rel <= half; rel++) {
            int position = nearest + rel;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            float start = (centerSlot + rel) * itemSize + moveLength;
            drawItem(canvas, mData, position, rel, moveLength, start);
        }
        if (!mIsDaySelect && !mIsHorizontal) {
            float top = centerSlot * itemSize;
            canvas.drawLine(0, top, getWidth(), top, mCenterLinePaint);
            canvas.drawLine(0, top + itemSize, getWidth(), top + itemSize, mCenterLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || getItemSize() <= 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float touch = mIsHorizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastTouch = touch;
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    float delta = touch - mLastTouch;
                    mLastTouch = touch;
                    mOffset = clampOffset(mOffset - delta);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mIsHorizontal ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                int target = Math.round((mOffset - velocity * FLING_FACTOR) / getItemSize());
                settleTo(target);
                break;
            default:
                break;
        }
        return true;
    }

    private float clampOffset(float offset) {
        float max = (mData.size() - 1) * (float) getItemSize();
        return Math.max(0f, Math.min(offset, max));
    }

    /**
     * Animates the list to rest with the target item in the middle, then reports it.
     */
    private void settleTo(int targetPosition) {
        final int target = Math.max(0, Math.min(targetPosition, mData.size() - 1));
        float end = target * (float) getItemSize();
        cancelSettle();
        mSettleAnimator = ValueAnimator.ofFloat(mOffset, end);
        mSettleAnimator.setDuration(SETTLE_DURATION);
        mSettleAnimator.setInterpolator(new DecelerateInterpolator());
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                mSelectedPosition = target;
                mOffset = target * (float) getItemSize();
                invalidate();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(ScrollPickerView.this, target);
                }
            }
        });
        mSettleAnimator.start();
    }

    private void cancelSettle() {
        if (mSettleAnimator != null && mSettleAnimator.isRunning()) {
            mSettleAnimator.cancel();
        }
        mSettleAnimator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSettle();
        super.onDetachedFromWindow();
    }
}
