package com.app.core

import com.google.android.gms.ads.nativead.NativeAd

/**
 * A cached native ad of one ad unit, or null.
 */
object NativeAdSource {
    @JvmStatic
    fun getAd(adId: String): NativeAd? = AdCacheHolder.adCache.getAd(adId)
}
