package com.belvotec.android.utils;

import android.content.res.Resources;

/**
 * dp/px conversion with the device density (no context needed).
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp to px, rounded.
     */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    /**
     * px to dp, rounded.
     */
    public static int px2dp(float pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
