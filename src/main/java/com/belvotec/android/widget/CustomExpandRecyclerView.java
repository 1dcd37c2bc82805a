/*
 * Grows or shrinks this list by a fixed distance when the user drags vertically, and can slide two
 * other views by half that distance at the same time. A drag up of at least mTouchDistance pixels
 * from the down position expands it once; a drag down collapses it only while item 0 is fully
 * visible. Each height step is a ValueAnimator whose values go to updateHeight, which changes both
 * height and top margin. The height listener blocks new drags and turns off layout-manager
 * scrolling while it runs, and ACTION_UP turns scrolling back on after mAnimateTime. setMoveView
 * supplies the two views and the base top margin, and the parent must give this view
 * FrameLayout.LayoutParams.
 */
package com.belvotec.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.utils.CustomLinearLayoutManager;
import com.belvotec.android.utils.DisplayUtils;
import com.belvotec.android.utils.RxTimerUtil;

public class CustomExpandRecyclerView extends RecyclerView {
    /**
     * Distance in dp for each expand or collapse step, converted with DisplayUtils.dp2px at each
     * use.
     */
    private int mAnimateDistance = 60;
    /**
     * Used as the duration of the height and view animators and as the delay before scrolling is
     * re-enabled on ACTION_UP.
     */
    private int mAnimateTime = 250;
    private Context mContext;
    private View mMoveView;
    private View mMoveView1;
    /**
     * True after an expand and false after a collapse, so repeated drags in the same direction
     * start no new animation.
     */
    private boolean mIsMove;
    /**
     * Height before the first animation, captured in onAnimationStart and kept as the base for
     * updateHeight.
     */
    private int mHeight;
    /**
     * Top margin in pixels set by setMoveView; 0 until it is called.
     */
    private int mTopMargin;


    public CustomExpandRecyclerView(Context context) {
        this(context, null);
    }

    public CustomExpandRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }


    public CustomExpandRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    /**
     * Without attrs the field defaults stay in place. The distance comes from cerv_moveDistance
     * and the duration from cerv_animateTime.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomExpandRecyclerView, defStyle, 0);
        this.mAnimateDistance = ta.getInteger(R.styleable.CustomExpandRecyclerView_cerv_moveDistance, 60);
        // When attrs exist but cerv_animateTime is absent, the duration becomes 200, not the field
        // default of 250.
        this.mAnimateTime = ta.getInteger(R.styleable.CustomExpandRecyclerView_cerv_animateTime, 200);
        ta.recycle();
    }

    /**
     * Y of the last down event, used as the drag anchor; 0 means no anchor, so moves are ignored
     * until the next down.
     */
    private float mPreviousY;
    /**
     * Cleared while the height animator runs; ACTION_MOVE is ignored until it is true again.
     */
    private boolean isReEndAnimate = true;
    private boolean isViewEndAnimate = true;
    /**
     * Minimum drag in raw event pixels, in either direction, before a move starts an animation.
     */
    private int mTouchDistance = 4;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recording the anchor here as well covers gestures whose down event went to a child,
            // where onTouchEvent only sees the later moves.
            mPreviousY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Zeroing the anchor means the remaining moves of this gesture are ignored too, so
                // a drag that overlaps an animation cannot start another one.
                if (!isReEndAnimate || !isViewEndAnimate || mPreviousY <= 0) {
                    this.mPreviousY = 0;
                    return false;
                }

                // The distance is measured from the down position, not from the previous move, so
                // it accumulates over the drag; a down at 500 and a move at 495 give -5, which
                // expands.
                if (ev.getY() - this.mPreviousY <= -mTouchDistance) {
                    animateHeightUp();
                } else if (ev.getY() - this.mPreviousY >= mTouchDistance && ((CustomLinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                    // Reached only when the downward distance test passes and the first item is
                    // fully visible; the cast in that test assumes a CustomLinearLayoutManager.
                    animateHeightDown();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mPreviousY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // re-enable scrolling once the height animation has had time to finish
                RxTimerUtil.timer(this.mAnimateTime, aLong -> {
                    if (this.getLayoutManager() instanceof CustomLinearLayoutManager) {
                        ((CustomLinearLayoutManager) CustomExpandRecyclerView.this.getLayoutManager()).setScrollEnabled(true);
                    }
                });
                break;
        }
        // Every event except a rejected move still reaches RecyclerView's own handling.
        return super.onTouchEvent(ev);
    }

    public void animateHeightUp() {
        if (!this.mIsMove) {
            this.mIsMove = true;
            this.recyclerAnimate(true);
        }
    }

    public void animateHeightDown() {
        if (this.mIsMove) {
            this.mIsMove = false;
            this.recyclerAnimate(false);
        }
    }

    private void recyclerAnimate(boolean isUp) {
        ValueAnimator recyclerViewAnimator;
        if (isUp) {
            // Both directions start from the current height; with a height of 1000 px and dp2px
            // giving 180 px, an expand runs from 1000 to 1180.
            recyclerViewAnimator = ObjectAnimator.ofInt(getHeight(), this.getHeight() + DisplayUtils.dp2px(this.mAnimateDistance));
        } else {
            recyclerViewAnimator = ObjectAnimator.ofInt(getHeight(), this.getHeight() - DisplayUtils.dp2px(this.mAnimateDistance));
        }
        // The listener records mHeight and locks scrolling at the start, then reopens drags at the
        // end.
        recyclerViewAnimator.addListener(this.mAnimatorListenerAdapter);
        recyclerViewAnimator.addUpdateListener(valueAnimator -> updateHeight((Integer) valueAnimator.getAnimatedValue(), this));
        recyclerViewAnimator.setDuration(this.mAnimateTime);
        recyclerViewAnimator.start();
        // animateView also reads mMoveView1, which setMoveView assigns together with mMoveView.
        if (this.mMoveView != null) {
            this.animateView(isUp);
        }

    }

    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            isReEndAnimate = true;
            CustomExpandRecyclerView.this.mPreviousY = 0;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // Only the first animation records the height, so later steps keep measuring from the
            // original layout height.
            if (mHeight <= 0) {
                CustomExpandRecyclerView.this.mHeight = CustomExpandRecyclerView.this.getHeight();
            }

            isReEndAnimate = false;
            // Scrolling stays off until the ACTION_UP timer turns it back on.
            if (CustomExpandRecyclerView.this.getLayoutManager() instanceof CustomLinearLayoutManager) {
                ((CustomLinearLayoutManager) CustomExpandRecyclerView.this.getLayoutManager()).setScrollEnabled(false);
            }
        }
    };

    /**
     * Clears the anchor once the two views finish moving, as the height listener does.
     */
    private AnimatorListenerAdapter mViewAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            isViewEndAnimate = true;
            CustomExpandRecyclerView.this.mPreviousY = 0;
        }
    };

    private void animateView(boolean isUp) {
        ObjectAnimator animator;
        ObjectAnimator animator1;
        if (isUp) {
            // Each view moves by half the distance, using integer division in dp: 60 gives 30 dp
            // and 61 also gives 30 dp. Moving up lowers translationY.
            animator = ObjectAnimator.ofFloat(this.mMoveView, "translationY", this.mMoveView.getTranslationY(), this.mMoveView.getTranslationY() - DisplayUtils.dp2px(this.mAnimateDistance / 2));
            animator1 = ObjectAnimator.ofFloat(this.mMoveView1, "translationY", this.mMoveView1.getTranslationY(), this.mMoveView1.getTranslationY() - DisplayUtils.dp2px(this.mAnimateDistance / 2));
        } else {
            animator = ObjectAnimator.ofFloat(this.mMoveView, "translationY", this.mMoveView.getTranslationY(), this.mMoveView.getTranslationY() + DisplayUtils.dp2px(this.mAnimateDistance / 2));
            animator1 = ObjectAnimator.ofFloat(this.mMoveView1, "translationY", this.mMoveView1.getTranslationY(), this.mMoveView1.getTranslationY() + DisplayUtils.dp2px(this.mAnimateDistance / 2));
        }
        // One set makes both translations start and end together and fire a single end callback.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(this.mAnimateTime);
        set.playTogether(animator, animator1);
        set.addListener(this.mViewAnimatorListenerAdapter);
        set.start();
    }

    private void updateHeight(int animateValue, View view) {
        // The cast requires the parent to give this view FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The margin shrinks as the height grows, so margin plus height stays mTopMargin plus
        // mHeight; with mTopMargin 300, mHeight 1000 and a value of 1180, the margin becomes 120.
        params.topMargin = this.mTopMargin + this.mHeight - animateValue;
        view.setLayoutParams(params);
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // getLayoutParams returns the params object just set, so the height lands on it before the
        // layout request.
        para.height = animateValue;
        view.requestLayout();
    }


    /**
     * @param moveView1     移动的view
     * @param moveView2     移动的view
     * @param viewTopMargin dimen.dp
     */
    public void setMoveView(View moveView1, View moveView2, int viewTopMargin) {
        this.mMoveView = moveView1;
        this.mMoveView1 = moveView2;

        // Stored in pixels; updateHeight adds it to the height difference.
        this.mTopMargin = DisplayUtils.dp2px(viewTopMargin);

    }
}
