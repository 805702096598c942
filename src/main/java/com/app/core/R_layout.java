package com.app.core;

/** The layouts the list's data bindings inflate, under the names their binding classes use. */
public final class R_layout {
    public static final int download_item = R.layout.download_item;
    public static final int fragment_downloading = R.layout.fragment_downloading;
    public static final int layout_drawer = R.layout.layout_drawer;

    private R_layout() {
    }
}
