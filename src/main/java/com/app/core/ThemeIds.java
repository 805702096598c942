package com.app.core;

/**
 * The dialog themes the app's dialog fragments return from getTheme().
 */
public final class ThemeIds {
    public static final int dialogTheme = R.style.Theme_Dialog_Info;
    public static final int HTML_CONTENT_DIALOG = R.style.html_content_dialog;

    private ThemeIds() {
    }
}
