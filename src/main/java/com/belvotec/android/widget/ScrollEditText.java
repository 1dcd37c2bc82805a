/*
 * Text field that stops an enclosing scrolling parent from taking over touches while its own text
 * can scroll vertically. The touch listener asks the parent not to intercept whenever
 * canVerticalScroll is true and withdraws the request on ACTION_UP. It returns false, so the field
 * still handles each touch itself. The listener is attached only by the two-argument constructor.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollEditText extends AppCompatEditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(){
       this.setOnTouchListener((v, event) -> {

           if (canVerticalScroll(this)) {
               // Keep the parent from intercepting touch events while this text can scroll
               v.getParent().requestDisallowInterceptTouchEvent(true);
               if (event.getAction() == MotionEvent.ACTION_UP) {
                   v.getParent().requestDisallowInterceptTouchEvent(false);
               }
           }
           return false;
       } );
    }

    /**
     * Determine whether the need to slide
     *
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(AppCompatEditText editText) {
        //currentPosition
        int scrollY = editText.getScrollY();
        //scrollRange
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // scrollRange is how far the text layout extends past the area inside the compound
        // padding. For a range of 100, one side of the test holds at every position from 0 to 100.
        // When the layout is shorter than that area, the range is negative and both sides fail at
        // scrollY 0.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
