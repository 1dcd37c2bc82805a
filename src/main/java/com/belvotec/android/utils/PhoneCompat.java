package com.belvotec.android.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * Small device helpers: dp conversion and a double-click guard.
 */
public class PhoneCompat {

    private static long sLastClickTime;

    private PhoneCompat() {
    }

    /**
     * dp to px, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True when the previous accepted click was less than {@code intervalMillis} ago; otherwise the
     * click is accepted and remembered. One timestamp is shared by all callers.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < intervalMillis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
