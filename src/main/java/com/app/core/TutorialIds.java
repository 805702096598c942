/*
 * Id constants of the tutorial screen: the icon and name views of each supported-app entry, a URL
 * container, and two toolbar menu items.
 */
package com.app.core;

/** View and menu ids of the tutorial screen. */
public final class TutorialIds {
    public static final int appIcon = R.id.supported_app_icon;
    public static final int appName = R.id.supported_app_name;
    public static final int cpbUrlContainer = R.id.cpb_url_container;
    public static final int historyMenuItem = R.id.history_menu_item;
    public static final int facebookMenuItem = R.id.facebook_menu_item;

    private TutorialIds() {
    }
}
