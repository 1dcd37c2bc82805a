package com.belvotec.android.entry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.com.belvotec.module_base.singleton.LocationSingleton;
import cn.com.belvotec.module_base.util.PreferenceHelper;

import com.belvotec.android.ui.navigation.singleton.HomeAdSingleton;

/**
 * Robolectric gives each test a fresh application and fresh files but keeps static fields for
 * the whole run. The app's singletons below hold the previous test's preferences, city and popup
 * history; dropping them makes each test start as a freshly installed app.
 */
public final class AppState {
    private AppState() {
    }

    public static void fresh() {
        for (Class<?> c : new Class<?>[]{PreferenceHelper.class, LocationSingleton.class, HomeAdSingleton.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
