/*
 * Base activity that applies the user's theme and status bar color from injected preferences. It
 * restarts itself when those preferences change while it is away. onCreate records the theme mode
 * and flag it was built with, and onResume compares them with the current values and recreates the
 * activity on any difference. A resumed flag makes onWindowFocused fire once per resume, on the
 * first gain of window focus.
 */
package com.app.core;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public abstract class ThemedActivity extends CompatActivity {
    private boolean lastThemeFlag;
    /**
     * Set on each resume and cleared on the first focus gain after it, which limits
     * onWindowFocused to once per resume.
     */
    private boolean resumed;
    private int themeMode;
    protected Observer userPreferences;

    private final void applyStatusBarColor() {
        // The status bar color can only be set from API 21, and older versions keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            if (getUserPreferences().isBlackStatusBarEnabled()) {
                // -16777216 is 0xFF000000, opaque black in ARGB.
                getWindow().setStatusBarColor(-16777216);
            } else {
                getWindow().setStatusBarColor(ThemeTints.getStatusBarColor(this));
            }
        }
    }

    protected final void restartActivity() {
        finish();
        // finish comes before startActivity, and the new instance is of the runtime subclass, so
        // it re-reads the preferences in its own onCreate.
        startActivity(new Intent(this, getClass()));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection must come first, because getUserPreferences throws until the field is set.
        AppInjector.getComponent(this).inject(this);
        this.themeMode = getUserPreferences().getThemeMode();
        this.lastThemeFlag = getUserPreferences().getThemeFlag();
        int i = this.themeMode;
        // Mode 1 selects the dark style and mode 2 the black style, and any other value keeps the
        // activity's declared theme. setTheme runs before super.onCreate so the theme applies
        // before views are created.
        if (i == 1) {
            setTheme(StyleIds.DARK_THEME);
        } else if (i == 2) {
            setTheme(StyleIds.BLACK_THEME);
        }
        super.onCreate(bundle);
        applyStatusBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor();
        this.resumed = true;
        int currentThemeMode = getUserPreferences().getThemeMode();
        boolean currentThemeFlag = getUserPreferences().getThemeFlag();
        if (this.themeMode == currentThemeMode && this.lastThemeFlag == currentThemeFlag) {
            return;
        }
        // Recreates the activity when either the mode or the flag differs from the values captured
        // in onCreate.
        restartActivity();
    }

    @Override // android.view.Window.Callback
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z && this.resumed) {
            this.resumed = false;
            onWindowFocused();
        }
    }

    protected void onWindowFocused() {
    }

    protected final boolean isXLargeScreen() {
        // Mask 15 extracts the size bits of screenLayout, and 4 is the extra-large size class.
        return (getResources().getConfiguration().screenLayout & 15) == 4;
    }

    protected final Observer getUserPreferences() {
        Observer observer = this.userPreferences;
        if (observer != null) {
            return observer;
        }
        // Throws when called before injection, so the return null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        return null;
    }
}
