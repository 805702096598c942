/*
 * Holds int view identifiers in two groups. The first is thirty-seven numbered constants set in a
 * static initializer. The second is eighteen named fields copied from R.id for the download row,
 * its view tags and its menu items.
 */
package com.app.core;

public final class ViewIds {
    public static final int VIEW_ID_01;
    public static final int VIEW_ID_02;
    public static final int VIEW_ID_03;
    public static final int VIEW_ID_04;
    public static final int VIEW_ID_05;
    public static final int VIEW_ID_06;
    public static final int VIEW_ID_07;
    public static final int VIEW_ID_08;
    public static final int VIEW_ID_09;
    public static final int VIEW_ID_10;
    public static final int VIEW_ID_11;
    public static final int VIEW_ID_12;
    public static final int VIEW_ID_13;
    public static final int VIEW_ID_14;
    public static final int VIEW_ID_15;
    public static final int VIEW_ID_16;
    public static final int VIEW_ID_17;
    public static final int VIEW_ID_18;
    public static final int VIEW_ID_19;
    public static final int VIEW_ID_20;
    public static final int VIEW_ID_21;
    public static final int VIEW_ID_22;
    public static final int VIEW_ID_23;
    public static final int VIEW_ID_24;
    public static final int VIEW_ID_25;
    public static final int VIEW_ID_26;
    public static final int VIEW_ID_27;
    public static final int VIEW_ID_28;
    public static final int VIEW_ID_29;
    public static final int VIEW_ID_30;
    public static final int VIEW_ID_31;
    public static final int VIEW_ID_32;
    public static final int VIEW_ID_33;
    public static final int VIEW_ID_34;
    public static final int VIEW_ID_35;
    public static final int VIEW_ID_36;
    public static final int VIEW_ID_37;

    static {
        // Because they are assigned here rather than at declaration, these are not compile-time
        // constants and other classes read them at run time. Name order does not follow value
        // order: VIEW_ID_01 is above VIEW_ID_02 through VIEW_ID_09, and VIEW_ID_07 is below
        // VIEW_ID_06.
        VIEW_ID_01 = 2131296602;
        VIEW_ID_02 = 2131296402;
        VIEW_ID_03 = 2131296430;
        VIEW_ID_04 = 2131296436;
        VIEW_ID_05 = 2131296454;
        VIEW_ID_06 = 2131296457;
        VIEW_ID_07 = 2131296456;
        VIEW_ID_08 = 2131296554;
        VIEW_ID_09 = 2131296574;
        VIEW_ID_10 = 2131296604;
        VIEW_ID_11 = 2131296605;
        VIEW_ID_12 = 2131296606;
        VIEW_ID_13 = 2131296609;
        VIEW_ID_14 = 2131296607;
        VIEW_ID_15 = 2131296610;
        VIEW_ID_16 = 2131296611;
        VIEW_ID_17 = 2131296613;
        VIEW_ID_18 = 2131296612;
        VIEW_ID_19 = 2131296616;
        VIEW_ID_20 = 2131296625;
        VIEW_ID_21 = 2131296618;
        VIEW_ID_22 = 2131296617;
        VIEW_ID_23 = 2131296619;
        VIEW_ID_24 = 2131296623;
        VIEW_ID_25 = 2131296730;
        VIEW_ID_26 = 2131296629;
        VIEW_ID_27 = 2131296772;
        VIEW_ID_28 = 2131296775;
        VIEW_ID_29 = 2131296773;
        VIEW_ID_30 = 2131296844;
        VIEW_ID_31 = 2131296845;
        VIEW_ID_32 = 2131296849;
        VIEW_ID_33 = 2131296846;
        VIEW_ID_34 = 2131296847;
        VIEW_ID_35 = 2131296848;
        VIEW_ID_36 = 2131296864;
        VIEW_ID_37 = 2131296938;
    }

    // The download row (item_download) and the tags its M3U8 binder keeps on it.
    public static final int iconView = R.id.icon_view;
    /**
     * Unlike the numbered block, these take their values straight from R.id, so they follow the
     * generated ids.
     */
    public static final int contentLayout = R.id.content_layout;
    public static final int thumbnailView = R.id.thumbnail_view;
    public static final int actionView = R.id.action_view;
    public static final int progressView = R.id.progress_view;
    public static final int titleView = R.id.title_view;
    public static final int subtitleView = R.id.subtitle_view;
    public static final int statusIcon = R.id.status_icon;
    public static final int sizeView = R.id.size_view;
    public static final int holderTag = R.id.holder_tag;
    public static final int thumbnailPathTag = R.id.thumbnail_path_tag;
    /**
     * positionTag is the one field whose Java name differs from its R.id name beyond case: it maps
     * to R.id.position.
     */
    public static final int positionTag = R.id.position;
    public static final int foregroundTag = R.id.foreground_tag;
    /**
     * Five menu item ids close the class, each matched to the R.id menu_ entry of the same name.
     */
    public static final int menuViewImage = R.id.menu_view_image;
    public static final int menuOpen = R.id.menu_open;
    public static final int menuShareFacebook = R.id.menu_share_facebook;
    public static final int menuShareInstagram = R.id.menu_share_instagram;
    public static final int menuDelete = R.id.menu_delete;
}
