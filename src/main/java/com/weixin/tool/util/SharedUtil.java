/*
 * Static facade over one private preferences file. init must run first, which App.onCreate does,
 * or every other call fails on the null field.
 */
package com.weixin.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in one SharedPreferences file. A null value removes the key.
 */
public class SharedUtil {
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // The default is null, so a missing key reads as null.
        return sharedPreferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        if (value == null) {
            // apply writes to disk in the background. The in-memory value changes at once, so a
            // read right after this call sees it.
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public static int getInt(String key) {
        // -1 stands for a missing key, so a stored -1 cannot be told apart from one. App relies on
        // this to seed the first-run counts.
        return sharedPreferences.getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false; for example, ismember reads false before any profile has
        // loaded.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
