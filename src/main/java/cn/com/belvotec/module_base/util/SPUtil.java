/*
 * Static wrappers that store and read single booleans, ints, longs and strings in a private
 * preferences file named "config". They are reached through the BaseApplication singleton, so no
 * Context is passed in. That file is separate from PreferenceHelper's files, so a key here cannot
 * clash with theirs, and clearUserData does not affect it.
 */
package cn.com.belvotec.module_base.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.belvotec.module_base.app.BaseApplication;

public final class SPUtil {
    private static final int MODE = Context.MODE_PRIVATE;
    private static final String NAME = "config";

    /**
     * Every call looks the file up again by name; Android caches the instance per name, so this
     * does not reopen the file each time.
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE).edit();
        editor.putBoolean(key, value);
        // Asynchronous commit: getBoolean sees the value at once, but the disk write may still be
        // pending if the process dies.
        editor.apply();
    }

    public static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE);
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences preferences = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE);
        return preferences.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences preferences = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE);
        return preferences.getLong(key, defValue);
    }

    /**
     * Returns defValue only when the key is absent; a stored empty string is returned as is.
     */
    public static String getString(String key, String defValue) {
        SharedPreferences preferences = BaseApplication.Companion.getInstance().getSharedPreferences(NAME, MODE);
        return preferences.getString(key, defValue);
    }
}
