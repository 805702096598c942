/*
 * Re-exposes resource ids from the generated R class as public static final int fields: the first
 * group copies R.style theme entries, and the rest copy R.string entries.
 */
package com.app.core;

public final class ThemeResourceIds {
    /**
     * Style ids are assigned at build time, so pass these fields rather than stored numbers.
     */
    public static final int resId2131820896 = R.style.AppTheme;
    public static final int resId2131820897 = R.style.AppTheme2;
    public static final int resId2131820915 = R.style.DrawerArrowStyle;
    public static final int resId2131820996 = R.style.Theme_Dom_MiItem_Dialog;
    public static final int resId2131821026 = R.style.Theme_Dom_Record_TimePicker_Dialog;
    public static final int resId2131820999 = R.style.Theme_Dialog_Info;
    public static final int resId2131821070 = R.style.Widget_App_Dialog_Alert2;
    public static final int resId2131821100 = R.style.app_theme;

    /** Strings of the tutorial screen, read under these names by TutorialFragment. */
    public static final int appClickCopyLink = R.string.app_click_copy_link;
    public static final int tutorialCopyLink = R.string.tutorial_copy_link;
    public static final int tutorialDescription = R.string.tutorial_description;
    public static final int tutorialHint = R.string.tutorial_hint;
    public static final int tutorialTitle = R.string.tutorial_title;
    /**
     * The navigation drawer open and close strings form a pair, kept apart from the tutorial
     * strings.
     */
    public static final int navigationDrawerOpen = R.string.navigation_drawer_open;
    public static final int navigationDrawerClose = R.string.navigation_drawer_close;
}
