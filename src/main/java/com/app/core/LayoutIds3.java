/*
 * Gathers layout resource ids into static fields for fragments, item rows, snackbar and toast
 * views, native ads and a drawer ad item. The fields are set in a static block, not in their
 * declarations. Because of that, they are not compile-time constants: they cannot be used as
 * switch case labels, and callers read them at run time rather than having them inlined.
 */
package com.app.core;

public final class LayoutIds3 {

    public static final int fragmentVideoMediaSourceLayout;

    public static final int snackbarLayout;

    public static final int toastLayout;

    public static final int fragmentVideoDividerLayout;

    public static final int fragmentVideoTaskPickerLayout;

    public static final int itemWidgetOptionTextColourSchemesLayout;

    public static final int itemWidgetOptionColourLayout;

    public static final int fragmentTaskSearchLayout;

    public static final int fragmentTaskListLayout;

    public static final int itemOverlayItemLayout;

    public static final int NATIVE_AD_LAYOUT;

    public static final int nativeAdLayout;

    public static final int drawerAdItem;

    static {
        fragmentVideoMediaSourceLayout = R.layout.fragment_video_media_source;

        snackbarLayout = R.layout.bazinga_snackbar_layout;

        toastLayout = R.layout.bazinga_toast;

        fragmentVideoDividerLayout = R.layout.fragment_video_divider;

        fragmentVideoTaskPickerLayout = R.layout.fragment_video_task_picker;

        itemWidgetOptionTextColourSchemesLayout = R.layout.item_widget_option_text_colour_schemes;

        itemWidgetOptionColourLayout = R.layout.item_widget_option_colour;

        fragmentTaskSearchLayout = R.layout.fragment_task_search;

        fragmentTaskListLayout = R.layout.fragment_task_list;

        itemOverlayItemLayout = R.layout.item_overlay_item;

        // This field and the next one hold the same layout resource, so either name yields the
        // same id.
        NATIVE_AD_LAYOUT = R.layout.native_ad_layout;

        nativeAdLayout = R.layout.native_ad_layout;

        drawerAdItem = R.layout.drawer_ad_item;

    }
}
