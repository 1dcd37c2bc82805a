// Plain stand-in for the NetEase IM UIKit's LogUtil: writes to android.util.Log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
