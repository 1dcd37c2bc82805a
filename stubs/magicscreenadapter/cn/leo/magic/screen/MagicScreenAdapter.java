// Working replacement for MagicScreenAdapter's MagicScreenAdapter, written from this project's calls.
package cn.leo.magic.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Scales layouts by screen width: after {@link #initDesignWidthInDp(int)}, one dp of a layout is
 * screenWidthPx / designWidthDp pixels, so a layout drawn for the design width fills any screen's
 * width. The density (and, in proportion, the font scaled density) of the application's and each
 * Activity's resources is set when the Activity is created, and again on resume for Activities
 * marked with {@link ScreenAdaptation} or with {@link AspectScreenSize} on onResume.
 */
public final class MagicScreenAdapter {

    private static int sDesignWidthInDp;
    private static boolean sCallbacksRegistered;

    private MagicScreenAdapter() {
    }

    /** Sets the width (in dp) the layouts were designed for and starts scaling every Activity. */
    public static void initDesignWidthInDp(int designWidthInDp) {
        sDesignWidthInDp = designWidthInDp;
        Application application = currentApplication();
        if (application == null) {
            return;
        }
        adapt(application.getResources());
        if (!sCallbacksRegistered) {
            sCallbacksRegistered = true;
            application.registerActivityLifecycleCallbacks(new Callbacks());
        }
    }

    /** Scales the resources of the given context (and of its Activity and the application). */
    static void adapt(Context context) {
        if (context == null || sDesignWidthInDp <= 0) {
            return;
        }
        adapt(context.getResources());
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            adapt(app.getResources());
        }
        Activity activity = findActivity(context);
        if (activity != null && activity != context) {
            adapt(activity.getResources());
        }
    }

    private static void adapt(Resources resources) {
        if (resources == null || sDesignWidthInDp <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int widthPixels = metrics.widthPixels > 0 ? metrics.widthPixels : system.widthPixels;
        if (widthPixels <= 0 || system.density <= 0) {
            return;
        }
        float density = (float) widthPixels / sDesignWidthInDp;
        float fontRatio = system.scaledDensity / system.density;
        metrics.density = density;
        metrics.scaledDensity = density * fontRatio;
        metrics.densityDpi = Math.round(DisplayMetrics.DENSITY_DEFAULT * density);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static boolean adaptsOnResume(Activity activity) {
        Class<?> c = activity.getClass();
        if (c.isAnnotationPresent(ScreenAdaptation.class)) {
            return true;
        }
        for (; c != null && c != Activity.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onResume").isAnnotationPresent(AspectScreenSize.class);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return false;
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            adapt(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            adapt(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (adaptsOnResume(activity)) {
                adapt(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
