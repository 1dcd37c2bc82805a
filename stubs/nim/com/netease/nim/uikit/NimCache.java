// Plain stand-in for the NetEase IM UIKit's NimCache: the application context and the IM account.
// getContext() falls back to the running application when nothing was set.
package com.netease.nim.uikit;

import android.content.Context;

public class NimCache {
    private static Context context;
    private static String account;

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (Throwable ignored) {
            }
        }
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setAccount(String acc) { account = acc; }

    public static void clear() { account = null; }
}
