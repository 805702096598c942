/*
 * Gives activities the user's chosen theme and status-bar colour, applied before the base activity
 * sets itself up. The preferences field is injected in onCreate, and getUserPreferences throws
 * while it is still null, so no preference read may happen before injection. onCreate stores the
 * theme mode it applied, and onResume compares it with the current mode to decide whether to
 * recreate.
 */
package com.app.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

public abstract class ThemedActivity2 extends BaseActivity {
    private int lastThemeMode;

    public final Observer getUserPreferences() {
        Observer preferences = userPreferences;
        if (preferences != null) {
            return preferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        return null;
    }

    public Observer userPreferences;

    /**
     * Window.setStatusBarColor needs API 21, so older devices keep their default status bar.
     */
    private final void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getUserPreferences().useBlackStatusBar()) {
                getWindow().setStatusBarColor(android.graphics.Color.BLACK);
            } else{
                getWindow().setStatusBarColor(ThemeTints.getStatusBarColor(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run first because every later step reads userPreferences.
        ScopesKt.getContextScope(this).inject(this);

        this.lastThemeMode = getUserPreferences().getThemeMode();
        // apply theme
        switch (lastThemeMode) {
            // Mode values outside 0 to 2 match no case, so neither a theme nor a window background
            // is set.
            case 0:
                this.setTheme(Styles.lightTheme);
                this.getWindow().setBackgroundDrawable(new ColorDrawable(ThemeTints.getSurfaceColor(this)));
                break;
            case 1:
                this.setTheme(Styles.darkTheme);
                this.getWindow().setBackgroundDrawable(new ColorDrawable(ThemeTints.getBackgroundColor(this)));
                break;
            case 2:
                this.setTheme(Styles.blackTheme);
                this.getWindow().setBackgroundDrawable(new ColorDrawable(ThemeTints.getBackgroundColor(this)));
                break;
        }
        // setTheme runs before super.onCreate so the theme is already in place when the base
        // activity initialises.
        super.onCreate(savedInstanceState);
        applyStatusBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor();
        // recreate if theme has been changed
        if (this.getUserPreferences().getThemeMode() != this.lastThemeMode) {
            // Recreating runs onCreate again, which applies the new mode and stores it in
            // lastThemeMode.
            this.recreate();
        }
    }
}
