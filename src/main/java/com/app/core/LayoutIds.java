/*
 * Exposes two layout ids: one fixed number and the generated id of item_download.
 */
package com.app.core;

public final class LayoutIds {
    public static final int LAYOUT_ID_01;

    static {
        LAYOUT_ID_01 = 2131493068;
    }

    public static final int itemDownload = R.layout.item_download;
}
