// Plain stand-in for the Baidu Map SDK's SDKInitializer: remembers the application context and the
// coordinate type; there is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        if (context != null) sContext = context.getApplicationContext();
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        initialize(context);
    }

    public static void setCoordType(CoordType type) { sCoordType = type; }

    /** The context given to initialize, or else the running application (null if neither is known). */
    public static Context getContext() {
        if (sContext != null) return sContext;
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) sContext = (Context) app;
        } catch (Throwable ignored) {
        }
        return sContext;
    }
}
