/*
 * Shared helpers for SharedPreferences, drawables and colors. Preferences come from the default
 * file of the application context, or from a named file opened in private mode. String reads and
 * writes go through the default file, and writes keep only String values. Drawable lookup falls
 * back to the application context when none is given, while getColor returns 0 for a null context.
 */
package com.app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class FormatUtils {
    public static final SharedPreferences getDefaultPreferences() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.Companion.getContext());
        Intrinsics.checkExpressionValueIsNotNull(preferences, "getDefaultSharedPreferences(VDApp.ctx())");
        return preferences;
    }

    /**
     * Returns the same default preferences as getDefaultPreferences.
     */
    public static final SharedPreferences getAppPreferences() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.Companion.getContext());
        Intrinsics.checkExpressionValueIsNotNull(preferences, "getDefaultSharedPreferences(VDApp.ctx())");
        return preferences;
    }

    public static final SharedPreferences getSharedPreferences2(final String spName) {
        Intrinsics.checkParameterIsNotNull(spName, "spName");
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        final SharedPreferences preferences = AppContextHolder.Companion.getContext().getSharedPreferences(spName, 0);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "VDApp.ctx().getSharedPre\u2026me, Context.MODE_PRIVATE)");
        return preferences;
    }

    @Nullable
    public static final Drawable getDrawable(@Nullable Context context, int id) {
        if (context == null) {
            context = AppContextHolder.Companion.getContext();
        }

        return ContextCompat.getDrawable(context, id);
    }

    @Nullable
    public static final String getPreference(String key, @Nullable String defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return getDefaultPreferences().getString(key, defaultValue);
    }

    // Default-argument bridge: bit 2 of the mask means no default value was passed.
    public static String getPreference(final String key, String defaultValue, final int mask, Object marker) {
        // Trace: mask 2 makes the lookup fall back to null, while mask 0 keeps the given default;
        // marker is ignored.
        if ((mask & 2) != 0) {
            defaultValue = null;
        }

        return getPreference(key, defaultValue);
    }

    public static final void putPreference(final String key, Object value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Values of any type other than String are ignored without error.
        if (value instanceof String) {
            // apply queues the write to disk and returns at once.
            getDefaultPreferences().edit().putString(key, (String)value).apply();
        }

    }

    @SuppressLint({"ApplySharedPref"})
    public static final void removePreference(final String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // commit writes synchronously and blocks until stored, which is what the lint suppression
        // covers.
        getDefaultPreferences().edit().remove(key).commit();
    }

    public static final int getColor(@Nullable final Context context, int id) {
        // A null context yields 0, the fully transparent color int.
        return context == null ? 0 : ContextCompat.getColor(context, id);
    }
}
