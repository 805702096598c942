package com.app.core;

public final class ThemeResourceIds {
    /**
     * Each constant copies an R.style value. The digits in its name are part of the name only.
     */
    public static final int resId2131820896 = R.style.AppTheme;
    public static final int resId2131820897 = R.style.AppTheme2;
    public static final int resId2131820915 = R.style.DrawerArrowStyle;
    public static final int resId2131820996 = R.style.Theme_Dom_MiItem_Dialog;
    public static final int resId2131821026 = R.style.Theme_Dom_Record_TimePicker_Dialog;
    public static final int resId2131820999 = R.style.Theme_Dialog_Info;
    public static final int resId2131821070 = R.style.Widget_App_Dialog_Alert2;
    public static final int resId2131821100 = R.style.app_theme;
}
