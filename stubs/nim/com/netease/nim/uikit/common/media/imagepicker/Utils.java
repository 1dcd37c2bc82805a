// Plain stand-in for the NetEase IM UIKit image picker's Utils: screen metrics.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utils {
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
