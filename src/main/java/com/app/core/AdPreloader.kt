package com.app.core

import android.app.Activity

/**
 * Starts loading the ad units of FBApp (AppState) when the splash opens: banners of the lists,
 * interstitials and native ads. The splash ad itself is AdManager's.
 */
object AdPreloader {
    fun preload(activity: Activity) {
        BannerAdManager.preload(AppState.itemNames, AppState.entries, AppState.rowKeys)
        InterstitialLoader.preload(AppState.tagList)
        AdCacheHolder.adCache.preload(AppState.headerLinks, AppState.footerLinks)
    }
}
