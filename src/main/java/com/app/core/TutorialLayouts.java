/*
 * Layout ids for the tutorial's supported-apps grid: the grid itself, one row, and one item within
 * a row.
 */
package com.app.core;

/** Layouts of the tutorial screen's supported-apps grid. */
public final class TutorialLayouts {
    public static final int supportedAppsLayout = R.layout.supported_apps_layout;
    public static final int supportedAppRow = R.layout.supported_app_row;
    public static final int supportedAppItem = R.layout.supported_app_item;

    private TutorialLayouts() {
    }
}
