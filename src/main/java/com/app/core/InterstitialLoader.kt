/*
 * Caches interstitial ads per ad unit id and shows them, optionally starting an activity once the
 * ad is gone. createLoader gives each id its own InterstitialAdHolder, all sharing one adStatus
 * map where 1 marks an ad on screen and 0 one closed. A holder's destroy starts a load; on success
 * it attaches an InterstitialCallback and stores the ad in adViews, where getFirstAd can find it.
 * showAdThenLaunch puts the target intent on that callback, and the dismiss, show-failure and
 * click handlers launch and clear it and post AdClosedEvent on EventBus.
 */
package com.app.core

import android.app.Activity
import android.content.Intent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Arrays
import java.util.Collections

object InterstitialLoader : AdCache<InterstitialAd, InterstitialLoader.InterstitialAdHolder>() {
    /**
     * Keyed by ad unit id and wrapped as a synchronized map so each single get or put is atomic
     * across threads.
     */
    private val adStatus: MutableMap<String, Int> = Collections.synchronizedMap(
        mutableMapOf()
    )

    override fun createLoader(
        adId: String,
        adIds: Array<String>?,
        adViews: MutableMap<String, InterstitialAd>
    ): InterstitialAdHolder {
        return InterstitialAdHolder(
            adId,
            adIds,
            adViews,
            adStatus
        )
    }

    /**
     * Starts targetIntent at once when getFirstAd finds no ad or AdCounter's count for its unit
     * has reached the policy maximum, e.g. 5 against a maximum of 5. Otherwise the intent waits on
     * the ad's callback and starts when the ad closes, fails to show or is clicked.
     */
    fun showAdThenLaunch(
        adIds: Array<String>,
        targetIntent: Intent,
        activity: Activity
    ) {
        val ad = getFirstAd(adIds)
        if (ad == null) {
            AppContextHolder.context.startActivity(targetIntent)
            return
        }
        val adId = ad.adUnitId
        if (AdCounter.getCount(adId) >= AdConfig.policy.getMaxCount()) {
            AppContextHolder.context.startActivity(targetIntent)
            return
        }
        (ad.fullScreenContentCallback as InterstitialCallback).pendingIntent = targetIntent
        ad.show(activity)
    }

    /**
     * Shows the first cached ad with no follow-up intent and no count check; does nothing when
     * none is cached.
     */
    fun showAd(
        adIds: Array<String>,
        activity: Activity
    ) {
        getFirstAd(adIds)?.show(activity)
    }

    class InterstitialAdHolder(
        private val adId: String,
        private val adIds: Array<String>?,
        private val adViews: MutableMap<String, InterstitialAd>,
        private val adStatus: MutableMap<String, Int>
    ) : BaseAdLoader<InterstitialAd>(
        adId,
        adIds,
        adViews
    ) {
        /**
         * Consecutive load failures for this unit; each successful load resets it to 0.
         */
        private var adFailureNum = 0
        override fun getAdViews(): MutableMap<String, InterstitialAd> = adViews

        override fun getAdId(): String = adId

        override fun getAdIds(): Array<String>? = adIds

        /**
         * Reports true once at least three load failures have been counted in a row.
         */
        override fun isLoaded(): Boolean {
            return adFailureNum >= 3
        }

        /**
         * True whenever a loaded ad for this unit is stored in adViews.
         */
        override fun canShow(): Boolean {
            val interstitialAd: InterstitialAd? = adViews[adId]
            return (interstitialAd != null)
        }

        override fun isShowing(): Boolean {
            return adStatus[adId] == 1
        }

        /**
         * Starts a fresh load rather than releasing anything; a success replaces this unit's entry
         * in adViews.
         */
        override fun destroy() {
            load(
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Locks the holder so the counter reset, callback setup and map update
                        // happen as one step.
                        synchronized(this@InterstitialAdHolder) {
                            adFailureNum = 0
                            AppLogger.d(
                                "onAdLoaded InterstitialAd adId:" + adId + " array:" + Arrays.toString(
                                    adIds
                                )
                            )
                            interstitialAd.fullScreenContentCallback =
                                object : InterstitialCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        AppLogger.d(
                                            "onAdDismissedFullScreenContent InterstitialAd adId:" + adId + " array:" + Arrays.toString(
                                                adIds
                                            )
                                        )
                                        adStatus[adId] = 0
                                        org.greenrobot.eventbus.EventBus.getDefault().post(AdClosedEvent())
                                        val pending = pendingIntent
                                        if (pending != null) {
                                            AppContextHolder.context.startActivity(pending)
                                        }
                                        // Cleared after launching so a later callback on the same
                                        // ad, such as a dismiss after a click, can't start the
                                        // activity again.
                                        pendingIntent = null
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        AppLogger.e("Ad failed to show: $adError")
                                        adStatus[adId] = 0
                                        org.greenrobot.eventbus.EventBus.getDefault().post(AdClosedEvent())
                                        val pending = pendingIntent
                                        if (pending != null) {
                                            AppContextHolder.context.startActivity(pending)
                                        }
                                        pendingIntent = null
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                        AppLogger.d(
                                            "onAdShowedFullScreenContent InterstitialAd adId:" + adId + " array:" + Arrays.toString(
                                                adIds
                                            )
                                        )
                                        // isShowing reports true from here until a dismiss, show
                                        // failure or click sets the status back to 0.
                                        adStatus[adId] = 1
                                    }

                                    override fun onAdClicked() {
                                        super.onAdClicked()
                                        AppLogger.i("InterstitialAd onAdClicked")
                                        AnalyticsHelper.logSimpleEvent("ad_video_clicked")
                                        adStatus[adId] = 0
                                        org.greenrobot.eventbus.EventBus.getDefault().post(AdClosedEvent())
                                        val pending = pendingIntent
                                        if (pending != null) {
                                            AppContextHolder.context.startActivity(pending)
                                        }
                                        pendingIntent = null
                                        // Once clicks for this unit reach the policy maximum,
                                        // posts AdLimitReachedEvent and returns before reload, so
                                        // this path fetches no new ad.
                                        if (AdCounter.getClickCount(adId) >= AdConfig.policy.getMaxCount()) {
                                            BusPoster.post(AdLimitReachedEvent(adId))
                                            return
                                        }
                                        reload()
                                    }
                                }
                            interstitialAd.setImmersiveMode(true)
                            adViews[adId] = interstitialAd
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Post-increment: failures seen at counts 0, 1 and 2 retry, so a unit gets
                        // at most four load attempts in a row; the fourth failure leaves the count
                        // at 4 and stops.
                        if (adFailureNum++ < 3) {
                            destroy()
                            AppLogger.d("InterstitialAd onAdFailedToLoad:" + loadAdError.message + ":" + loadAdError.code + " loadAd")
                        }
                        AppLogger.d("InterstitialAd onAdFailedToLoad adFailureNum:$adFailureNum")
                    }
                }
            )
        }

        override fun resetAndLoadAdIfCan(needCanReset: Boolean) {
            super.resetAndLoadAdIfCan(needCanReset)
        }

        /**
         * Uses the application context and a default AdRequest; the outcome arrives later through
         * the given callback.
         */
        private fun load(interstitialAdLoadCallback: InterstitialAdLoadCallback) {
            InterstitialAd.load(
                AppContextHolder.context,
                adId,
                AdRequest.Builder().build(),
                interstitialAdLoadCallback
            )
            AppLogger.d("loadAd InterstitialAd adId:$adId array:${adIds?.contentToString()}")
        }
    }

    /**
     * Carries the intent to start after the ad; showAdThenLaunch casts each cached ad's callback
     * to this type, which holds for every ad onAdLoaded stores.
     */
    private open class InterstitialCallback : FullScreenContentCallback() {
        var pendingIntent: Intent? = null
    }
}
