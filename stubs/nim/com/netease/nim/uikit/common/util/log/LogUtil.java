// Plain stand-in for the NetEase IM UIKit's LogUtil: writes to android.util.Log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
