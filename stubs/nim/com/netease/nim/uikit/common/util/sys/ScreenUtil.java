// Plain stand-in for the NetEase IM UIKit's ScreenUtil: dp/px conversion and screen size from the
// system display metrics.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }

    public static int getDisplayHeight() { return Resources.getSystem().getDisplayMetrics().heightPixels; }
}
