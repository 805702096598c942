/*
 * Holds one process-wide NativeAdCache for native ads. The cache gives every NativeSlot it creates
 * the same status map, so all of its slots record their state in one map keyed by ad unit id. A
 * slot starts an AdMob native load from destroy(). The loaded listener sets the status to 2 and
 * stores the ad in adViews under its id, and the failure listener sets it to 3. isLoaded and
 * canShow read those two maps back.
 */
package com.app.core

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Collections

/**
 * The cache of native ads (tutorial, drawer and quit dialog), loaded by ad unit id like the
 * banners and interstitials.
 */
object AdCacheHolder {
    /**
     * With Kotlin's default lazy mode, the cache is built once, on first access, under a lock, so
     * concurrent first callers all get the same instance.
     */
    val adCache: NativeAdCache by lazy { NativeAdCache() }

    @JvmStatic
    fun getInstance(): NativeAdCache = adCache

    class NativeAdCache : AdCache<NativeAd, NativeSlot>() {
        /** 1 = load started, 2 = loaded, 3 = failed. */
        private val status: MutableMap<String, Int> = Collections.synchronizedMap(LinkedHashMap())

        override fun createLoader(
            adId: String,
            adIds: Array<String>?,
            adViews: MutableMap<String, NativeAd>
        ): NativeSlot = NativeSlot(adId, adIds, adViews, status)
    }

    class NativeSlot(
        private val adId: String,
        private val adIds: Array<String>?,
        private val adViews: MutableMap<String, NativeAd>,
        private val status: MutableMap<String, Int>
    ) : BaseAdLoader<NativeAd>(adId, adIds, adViews) {

        /** Starts a load; a loaded ad enters adViews, where canShow finds it. */
        override fun destroy() {
            // Set to 1 before the request is built, so isLoaded returns false from the start of a
            // load until a listener overwrites the value.
            status[adId] = 1
            AdLoader.Builder(AppContextHolder.getContext(), adId)
                .forNativeAd(NativeAd.OnNativeAdLoadedListener { ad ->
                    status[adId] = 2
                    adViews[adId] = ad
                })
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("AdCacheHolder", "native onAdFailedToLoad adId:$adId error:$adError")
                        status[adId] = 3
                    }

                    override fun onAdOpened() {
                        // An opened ad adds one to today's count for this unit in AdCounter's
                        // preferences.
                        AdCounter.incrementCount(adId)
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        /** A new load may start once the last one has ended. */
        override fun isLoaded(): Boolean = status[adId] != 1

        /**
         * Only the loaded listener writes adViews, so a later failed load leaves an earlier ad in
         * place and this stays true.
         */
        override fun canShow(): Boolean = adViews[adId] != null

        override fun isShowing(): Boolean = false

        override fun getAdViews(): MutableMap<String, NativeAd> = adViews

        override fun getAdId(): String = adId

        override fun getAdIds(): Array<String>? = adIds
    }
}
