package com.app.core;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

/**
 * The app's default preferences, read and written by key (com.drasavik.sp.key.*). The $default-style
 * form takes the mask of defaulted arguments (bit 2: the default value is null).
 */
public final class Prefs {
    private Prefs() {
    }

    public static android.content.SharedPreferences getPrefs() {
        return prefs();
    }

    private static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putPreference(String key, String value) {
        put(key, value);
    }

    public static String getPreferenceWithDefault(String key, String defaultValue, int mask, Object unused) {
        return prefs().getString(key, (mask & 2) != 0 ? null : defaultValue);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
