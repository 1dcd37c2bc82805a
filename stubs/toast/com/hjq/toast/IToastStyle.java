// Working replacement for the hjq Toast library's IToastStyle, written from this project's calls.
package com.hjq.toast;

/** The look of the toasts ToastUtils shows. Sizes are in dp (text size in sp). */
public interface IToastStyle {
    int getGravity();

    int getYOffset();

    int getTextColor();

    float getTextSize();

    int getBackgroundColor();

    int getCornerRadius();

    /** Left and right padding. */
    int getPaddingLeft();

    /** Top and bottom padding. */
    int getPaddingTop();
}
