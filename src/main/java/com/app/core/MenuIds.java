/*
 * Menu resource ids for the browser screens; toolbarMenu and BROWSER_MENU name the same resource.
 */
package com.app.core;

/**
 * Menus of the browser screens.
 */
public final class MenuIds {
    public static final int toolbarMenu = R.menu.browser_menu;
    public static final int BROWSER_MENU = R.menu.browser_menu;

    public static final int POPUP_MENU = R.menu.popup_menu;

    private MenuIds() {
    }
}
