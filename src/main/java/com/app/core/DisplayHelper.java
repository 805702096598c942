/*
 * Keeps the immersive flag in the default shared preferences and applies it to the window's decor
 * view. isImmersive only reads the flag. setImmersive both saves and applies it, so restoring the
 * mode means reading it and passing it back to setImmersive.
 */
package com.app.core;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Full-screen (immersive) mode of the main screen: the choice is kept in the default preferences
 * and applied to the activity's window.
 */
public final class DisplayHelper {

    private static final String KEY_IMMERSIVE = "com.drasavik.sp.key.immersive";

    private DisplayHelper() {
    }

    public static boolean isImmersive(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_IMMERSIVE, false);
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        // apply writes to disk later, but the in-memory value changes at once, so isImmersive sees
        // the new value right away.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY_IMMERSIVE, immersive).apply();
        View decorView = activity.getWindow().getDecorView();
        if (immersive) {
            // Sticky immersive hides the status and navigation bars and lets a swipe show them
            // briefly without clearing the flags. LAYOUT_STABLE keeps the layout from shifting as
            // the bars come and go.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // VISIBLE is 0, so it clears every flag set above.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
