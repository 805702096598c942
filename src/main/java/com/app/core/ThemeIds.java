package com.app.core;

/**
 * Dialog themes.
 */
public final class ThemeIds {
    public static final int dialogTheme = R.style.dialog_theme;
    public static final int HTML_CONTENT_DIALOG = R.style.html_content_dialog;

    private ThemeIds() {
    }
}
