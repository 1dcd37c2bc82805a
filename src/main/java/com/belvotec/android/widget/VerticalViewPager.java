/*
 * Makes a horizontal ViewPager page vertically by moving each page and by swapping touch
 * coordinates. The transformer cancels the usual sideways offset and stacks pages vertically,
 * while the touch handlers map vertical drags onto the horizontal axis the base pager tracks.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belvotec.android.utils.Logger;

/*
 * 垂直滚动ViewPager
 */

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DefaultTransformer());
    }

    public class DefaultTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // -width * position cancels the pager's sideways offset, and height * position stacks
            // pages, e.g. position 1 lands one page height below.
            float tempX = page.getWidth() * -position;
            page.setTranslationX(tempX);
            float tempY = page.getHeight() * position;
            Logger.d("yPosition:" + tempY);
            page.setTranslationY(tempY);
        }
    }


    /**
     * 交换触摸事件的横纵坐标
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth(), height = getHeight();
        // Scaling by the aspect ratio maps each axis onto the other's range; events with x beyond
        // the width are left unchanged.
        float swappedX = event.getY() / height * width;
        float swappedY = event.getX() / width * height;
        Logger.d("swappedX:" + swappedX + ",swappedY:" + swappedY);
        if (swappedY <= height) {
            event.setLocation(swappedX, swappedY);
        }
        return event;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(event));
        // Swapping again restores the original coordinates, so children receive the event as
        // touched.
        swapTouchEvent(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapTouchEvent(event));
    }
}
