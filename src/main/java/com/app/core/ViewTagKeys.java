/*
 * Gathers R.id values under names for the ad layouts' views and for the keys of the tags kept on a
 * banner's group. The values are only read, never changed, and the class cannot be instantiated.
 */
package com.app.core;

/**
 * View ids of the ad layouts and the tag keys that BannerAdManager keeps on a banner's group.
 */
public final class ViewTagKeys {
    /**
     * A key for View.setTag(int, Object) has to be an application resource id, or setTag throws
     * IllegalArgumentException, so these tag keys are R.id values.
     */
    public static final int attachTime = R.id.attach_time;
    public static final int attachIndex = R.id.attach_index;
    public static final int attachCountsReset = R.id.attach_counts_reset;
    public static final int bannerView = R.id.banner_view;
    public static final int adTitle = R.id.ad_title;
    public static final int nativeAdView = R.id.native_ad_view;
    public static final int mediaView = R.id.media_view;
    public static final int headline = R.id.headline;
    public static final int body = R.id.body;
    public static final int callToAction = R.id.call_to_action;
    public static final int icon = R.id.icon;
    public static final int closeButton = R.id.close_button;
    /**
     * MEDIA_VIEW holds the same id as mediaView, so either name finds the same view.
     */
    public static final int MEDIA_VIEW = R.id.media_view;
    public static final int HEADLINE_VIEW = R.id.headline_view;
    public static final int BODY_VIEW = R.id.body_view;
    public static final int CALL_TO_ACTION_VIEW = R.id.call_to_action_view;
    public static final int ICON_VIEW = R.id.icon_view;
    public static final int position = R.id.position;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.web_view;

    private ViewTagKeys() {
    }
}
