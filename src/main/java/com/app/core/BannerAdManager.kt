/*
 * Shows banner ads in view groups and keeps each ad unit's banner loaded. `getAd` either picks the
 * first ready unit in priority order or attaches one named unit. `placeAd` then decides whether
 * the banner already in the group may be replaced. Each group stores its last attach time and unit
 * index in view tags. `BannerSlot` builds and loads one `AdView` per unit and records its load
 * state in the shared `bannerStatus` map.
 */
package com.app.core

import android.os.Handler
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import java.util.Collections
import java.util.LinkedHashMap

object BannerAdManager : AdCache<AdView, BannerAdManager.BannerSlot>() {

    /**
     * Load state per ad unit id, written by `BannerSlot`: 1 while a load runs, 2 after success, 3
     * after failure.
     */
    private val bannerStatus: MutableMap<String, Int> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * Holds one deferred placement for all groups, so scheduling a new one cancels the previous
     * one even if that one targeted another group.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Counts per ad unit id how often `attachForKey` found no loaded view. `getAd` resets it once
     * per group.
     */
    private val attachCounts: MutableMap<String, Int> =
        Collections.synchronizedMap(LinkedHashMap())
    private var handler: Handler? = null

    // Replaces the shown banner only with a higher-priority one, at most once every 5 seconds
    private fun placeAd(
        group: ViewGroup,
        view: AdView,
        layoutParams: ViewGroup.LayoutParams,
        index: Int
    ) {
        // A lower index means a higher priority. Example: if index 2 was attached at t=0 and index
        // 0 is requested at t=3000, the swap is posted to run 2000 ms later.
        val time = group.getTag(ViewTagKeys.attachTime)
        if (time == null) {
            attachToGroup(view, group, layoutParams, index)
            return
        }
        val groupIndex = group.getTag(ViewTagKeys.attachIndex) as Int
        // An equal or lower-priority banner never replaces the one already shown.
        if (index >= groupIndex) return
        val elapsed = System.currentTimeMillis() - (time as Long)
        if (elapsed >= 5000) {
            attachToGroup(view, group, layoutParams, index)
        } else {
            if (pendingRunnable != null) {
                getHandler().removeCallbacks(pendingRunnable!!)
            }
            pendingRunnable = Runnable {
                runPendingPlace(view, group, layoutParams, index)
            }
            val remaining = 5000 - elapsed
            getHandler().postDelayed(pendingRunnable!!, remaining)
        }
    }

    private fun runPendingPlace(
        adView: AdView,
        parent: ViewGroup,
        params: ViewGroup.LayoutParams,
        adIndex: Int
    ) {
        // Cleared before attaching so that a later `placeAd` does not try to cancel a runnable
        // that has already run.
        pendingRunnable = null
        attachToGroup(adView, parent, params, adIndex)
    }

    /**
     * Walks `adIds` in priority order and places the first unit whose slot reports `canShow`, then
     * starts that slot loading again. If any unit reached the show cap, the whole search stops at
     * once instead of trying later units.
     */
    private fun findCachedAd(
        adIds: Array<String>,
        group: ViewGroup,
        params: ViewGroup.LayoutParams
    ): AdView? {
        for (adId in adIds) {
            if (AdCounter.getCount(adId) >= AdConfig.getMaxShowCount()) {
                return null
            }
            val adView = getAdViews()[adId]
            if (adView != null) {
                // The `!!` throws if a view is cached for an id that has no loader.
                val slot = getAdLoaders()[adId] as BannerSlot?
                if (slot!!.canShow()) {
                    val idx = IndexUtil.indexOf(adIds, adId)
                    placeAd(group, adView, params, idx)
                    (getAdLoaders()[adId] as BannerSlot?)!!.loadAd()
                    return adView
                }
            }
        }
        // Runs only when no unit could be shown.
        discardAds(adIds)
        return null
    }

    private fun attachToGroup(
        view: AdView,
        group: ViewGroup,
        params: ViewGroup.LayoutParams,
        adIndex: Int
    ) {
        // A view may have only one parent, so the banner is detached from any earlier group first.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // Removes the group's previous banner, which was tagged with the `bannerView` id on its
        // own attach.
        group.removeView(group.findViewById(ViewTagKeys.bannerView))
        group.addView(view, params)
        // These tags are what `placeAd` reads on the next request for this group.
        group.setTag(ViewTagKeys.attachTime, System.currentTimeMillis())
        group.setTag(ViewTagKeys.attachIndex, adIndex)
        AppLog.Companion.log("index:" + adIndex)
        // Set last so the next call to this method in the same group can find and remove this
        // banner.
        view.id = ViewTagKeys.bannerView
    }

    /**
     * Attaches one named unit, subject to the show cap and the miss limit. `attachCount > 2`
     * allows three misses: the calls seen at counts 0, 1 and 2 can still discard and count up, and
     * from count 3 on it returns null.
     */
    private fun attachForKey(
        adId: String,
        adIds: Array<String>,
        group: ViewGroup,
        params: ViewGroup.LayoutParams
    ): AdView? {
        if (AdCounter.getCount(adId) >= AdConfig.getMaxShowCount()) {
            return null
        }
        val attachCount = attachCounts.getOrDefault(adId, 0) as Int
        if (attachCount > 2) {
            return null
        }
        val adView = getAdViews()[adId]
        if (adView == null) {
            discardAds(adIds)
            attachCounts[adId] = attachCount + 1
            return null
        }
        val idx = IndexUtil.indexOf(adIds, adId)
        placeAd(group, adView, params, idx)
        return adView
    }

    override fun createLoader(
        adId: String,
        adIds: Array<String>?,
        adViews: MutableMap<String, AdView>
    ): BannerSlot {
        return BannerSlot(adId, adIds, adViews, bannerStatus)
    }

    fun getAd(
        adIds: Array<String>,
        group: ViewGroup?,
        params: ViewGroup.LayoutParams,
        adId: String?
    ): View? {
        if (group == null) return null
        if (adId == null) {
            return findCachedAd(adIds, group, params)
        }

        // The tag makes the reset happen only on the first keyed request for each group.
        var hasSeenGroup = group.getTag(ViewTagKeys.attachCountsReset)
        if (hasSeenGroup == null) {
            resetAttachCounts(adIds)
            group.setTag(ViewTagKeys.attachCountsReset, true)
        }
        return attachForKey(adId, adIds, group, params)
    }

    private fun resetAttachCounts(adIds: Array<String>) {
        for (id in adIds) {
            attachCounts[id] = 0
        }
    }

    /**
     * The no-argument `Handler` binds to the looper of the calling thread, so deferred placements
     * run on the thread of the first call.
     */
    private fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler()
        }
        return handler!!
    }

    class BannerSlot(
        private val adId: String,
        private val adIds: Array<String>?,
        private val adViews: MutableMap<String, AdView>,
        private val bannerStatus: MutableMap<String, Int>
    ) : BaseAdLoader<AdView>(adId, adIds, adViews) {

        private var adView: AdView? = null

        /**
         * Despite its name, this builds the `AdView` and listener on the first call only, then
         * starts a new load on every call.
         */
        override fun destroy() {
            if (adView == null) {
                adView = AdView(AppContextHolder.getContext())
                adView!!.adUnitId = adId
                adView!!.setBackgroundResource(BackgroundIds.bannerBackground)
                adView!!.adSize = AdSizes.Companion.getBannerSize()

                adView!!.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        AppLog.Companion.log("banner onAdFailedToLoad adId:$adId error:$adError")
                        // Posting the event on failure as well as on success lets subscribers
                        // react to either outcome.
                        bannerStatus[adId] = 3
                        org.greenrobot.eventbus.EventBus.getDefault().post(AdLoadedEvent(adId))
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        AppLog.Companion.log("banner onAdLoaded adId:$adId")
                        bannerStatus[adId] = 2
                        // Storing the view here is what makes `canShow` true and lets the manager
                        // find it.
                        adViews[adId] = adView!!
                        org.greenrobot.eventbus.EventBus.getDefault().post(AdLoadedEvent(adId))
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        // An open counts as one show. Once the cap is reached the banner leaves
                        // its parent; below the cap the slot reloads.
                        val counter = AdCounter.incrementCount(adId)
                        if (counter >= AdConfig.getMaxShowCount()) {
                            val v = adView!!
                            if (v.parent != null) {
                                (v.parent as ViewGroup).removeView(v)
                            }
                        } else {
                            reload()
                        }
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                    }
                }
            }

            // Marked as loading before `loadAd`, so `isShowing` reports true until a listener
            // callback overwrites the status.
            bannerStatus[adId] = 1
            adView!!.loadAd(AdRequest.Builder().build())
        }

        /**
         * Always true; readiness is decided by `canShow`.
         */
        override fun isLoaded(): Boolean = true

        override fun canShow(): Boolean = adViews[adId] != null

        override fun isShowing(): Boolean {
            val status = bannerStatus[adId]
            // A missing status means no load has started, so false.
            return if (status != null) status == 1 else false
        }

        override fun getAdViews(): MutableMap<String, AdView> = adViews

        override fun getAdId(): String = adId

        override fun getAdIds(): Array<String>? = adIds

        fun getBannerStatus(): MutableMap<String, Int> = bannerStatus
    }

}
