package com.app.core;

/** The tutorial screen's toolbar menu. */
public final class TutorialMenus {
    public static final int toolbar = R.menu.toolbar;

    private TutorialMenus() {
    }
}
