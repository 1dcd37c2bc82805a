/*
 * Static methods take an optional tag and a message, but all eight have empty bodies, so every
 * call discards its arguments and has no effect.
 */
package com.belvotec.android.utils;

/**
 * 日志记录类
 */
public class Logger {
    private static final String TAG = "Logger";


    public static void v(Object msg) { }
    public static void v(String tag, Object msg) { }
    public static void d(Object msg) { }
    public static void d(String tag, Object msg) { }
    public static void w(Object msg) { }
    public static void w(String tag, Object msg) { }
    public static void e(Object msg) { }
    public static void e(String tag, Object msg) { }

}
