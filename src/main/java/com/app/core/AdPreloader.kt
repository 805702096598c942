package com.app.core

import android.app.Activity

/**
 * Starts loading the ad units of FBApp (AppState) when the splash opens: banners of the lists,
 * interstitials and native ads. The splash ad itself is AdManager's.
 */
object AdPreloader {
    fun preload(activity: Activity) {
        BannerAdManager.preload(AppState.getItemNames(), AppState.getEntries(), AppState.getRowKeys())
        InterstitialLoader.preload(AppState.getTagList())
        AdCacheHolder.adCache.preload(AppState.getHeaderLinks(), AppState.getFooterLinks())
    }
}
