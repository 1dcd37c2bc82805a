// Working replacement for the hjq Toast library's ToastQQStyle, written from this project's calls.
package com.hjq.toast.style;

import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/** A dark rounded toast in the middle of the screen; the app overrides the parts it changes. */
public class ToastQQStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF333333;
    }

    @Override
    public int getCornerRadius() {
        return 4;
    }

    @Override
    public int getPaddingLeft() {
        return 16;
    }

    @Override
    public int getPaddingTop() {
        return 12;
    }
}
