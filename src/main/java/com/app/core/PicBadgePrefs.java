/*
 * Stores picture viewed markers in the sp_pic_badge preferences: each path is a boolean key that
 * reads false until marked, and a separate fixed key records the pre-version flag. Marks are
 * written with apply, so the write to disk is asynchronous, and this class only ever sets them to
 * true.
 */
package com.app.core;

public final class PicBadgePrefs {
    public static final boolean isPicViewed(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return FormatUtils.getSharedPreferences2("sp_pic_badge").getBoolean(path, false);
    }

    public static final void markPicViewed(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        FormatUtils.getSharedPreferences2("sp_pic_badge").edit().putBoolean(path, true).apply();
    }

    public static final boolean isPicPreVersionViewed() {
        return FormatUtils.getSharedPreferences2("sp_pic_badge").getBoolean("pic_pre_version_viewed", false);
    }

    public static final void markPicPreVersionViewed() {
        FormatUtils.getSharedPreferences2("sp_pic_badge").edit().putBoolean("pic_pre_version_viewed", true).apply();
    }
}
