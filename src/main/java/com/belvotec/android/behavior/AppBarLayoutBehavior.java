/*
 * Changes how an app bar reacts to nested scrolling so a touch during an inertial scroll freezes
 * it until that scroll ends. Nested-scroll callbacks record when a fling is running, the touch
 * interceptor turns that into a block flag, and the scroll callbacks skip the default movement
 * while the flag is set. Stopping the nested scroll clears both flags for the next gesture.
 */
package com.belvotec.android.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Matches the nested-scroll type value the framework passes for non-touch (fling) scrolling.
     */
    private static final int TYPE_FLING = 1;  // 惯性状态
    private boolean shouldBlockNestedScroll; // 标记是否应该屏蔽此次滑动事件
    private boolean isFlinging;  //是否惯性滑动中

    public AppBarLayoutBehavior() {
    }

    /**
     * Needed when the behavior is named in layout XML, since inflation calls this two-argument
     * form.
     */
    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Reset on every touch so a block from an earlier fling never carries into a fresh
        // gesture.
        shouldBlockNestedScroll = false; //每次重新触摸时，屏蔽标记初始化
        if (isFlinging) {
            shouldBlockNestedScroll = true; //惯性滑动中触摸时，屏蔽后续滚动
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A fling pre-scroll sets the flag even while blocked, so later touches keep blocking
        // until stop.
        if (type == TYPE_FLING) isFlinging = true;
        if (!shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Skipping super here also stops leftover fling distance from moving the bar.
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // Flags are cleared after super, so the default stop handling runs with the blocked state
        // still visible.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        isFlinging = false;
        shouldBlockNestedScroll = false;
    }
}
