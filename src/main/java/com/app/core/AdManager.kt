/*
 * Loads one full-screen ad at a time through the Google Mobile Ads SDK, and shows it only while a
 * per-day display count stays below a configured maximum. The ad is either app-open or
 * interstitial, chosen once from preferences. showSplashAd checks the count and schedules loadAd.
 * The load callbacks retry failed requests, store a loaded ad in loadedAd and post a Flag on the
 * event bus. showAdIfReady shows the stored ad, clears it, saves the incremented count with a date
 * key and schedules the next load. When an ad is dismissed or fails to show, onAdClosed schedules
 * another load and posts AdClosedEvent.
 */
package com.app.core

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.app.core.DateUtilsKt.isToday
import com.app.core.DateUtilsKt.makeDateKey
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object AdManager {
    /** The name Java callers reach the object by. */
    @JvmField
    val instance: AdManager = this

    /**
     * Holds the ad from a successful load until showAdIfReady shows it, either an InterstitialAd
     * or an AppOpenAd; null at other times.
     */
    private var loadedAd: Any? = null
    /**
     * Set by showAdIfReady from storage and then incremented; onAdClosed passes it to
     * showSplashAd, which rereads storage only when it is 0.
     */
    private var splashShowCount = 0
    /**
     * Read once, when the object is first used, so the ad format stays fixed for the process;
     * loadAd, requestAd and the log lines all branch on it and so always agree.
     */
    private val useAppOpen = AppPreferences.getInstance().isAppOpenEnabled

    /**
     * 加载广告
     */
    private fun loadAd() {
        // The format wrapper is stored back into the handler before the first request, so
        // onLoadFailed can resend that same wrapper on retry.
        val callback = LoadCallbackHandler(FullScreenListener())
        val t: AdLoadCallback<*> = if (useAppOpen) {
            AppOpenLoadCallback(callback)
        } else {
            InterstitialLoadCallback(callback)
        }
        callback.callback = t
        requestAd(t)
    }
    private fun requestAd(adLoadCallback: AdLoadCallback<*>) {
        if (useAppOpen) {
            // Each cast matches the wrapper type that loadAd picked from the same useAppOpen flag;
            // a wrapper of the other type would make the cast throw ClassCastException.
            AppOpenAd.load(
                AppContext.instance.application,
                AppConfig.pageTitle,
                AdRequest.Builder().build(),
                adLoadCallback as AppOpenAdLoadCallback
            )
        } else {
            InterstitialAd.load(
                AppContext.instance.application,
                AppConfig.selectedItem,
                AdRequest.Builder().build(),
                adLoadCallback as InterstitialAdLoadCallback
            )
        }
    }

    /**
     * 广告关闭后
     */
    private fun onAdClosed() {
        // Passes the cached count, so a closed ad schedules another load while that count is still
        // below the maximum.
        showSplashAd(splashShowCount)
        AppLogger.debug("onAdClosed")
        org.greenrobot.eventbus.EventBus.getDefault().post(AdClosedEvent())
    }

    private class AppOpenLoadCallback(private val mQualityCallback: LoadCallbackHandler) :
        AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            mQualityCallback.onLoadSucceeded(ad)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            mQualityCallback.onLoadFailed(loadAdError)
        }
    }

    private class InterstitialLoadCallback(private val mQualityCallback: LoadCallbackHandler) :
        InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            mQualityCallback.onLoadSucceeded(ad)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            mQualityCallback.onLoadFailed(loadAdError)
        }
    }

    private class LoadCallbackHandler(private val fullScreenListener: FullScreenListener) {
        var callback: AdLoadCallback<*>? = null
        private var retryCount = 0
        fun onLoadFailed(loadAdError: LoadAdError) {
            AppLogger.info(
                "onAdFailedToLoad:" + (if (useAppOpen) AppConfig.pageTitle else AppConfig.selectedItem) + " " + loadAdError.message
            )
            // Post-increment compares the old value, so failures seen at retryCount 0, 1 and 2
            // resend the request. That allows at most three retries, four requests in all, before
            // Flag(false) is posted; a success resets the counter.
            if (retryCount++ < 3) {
                val c = callback
                if (c != null) {
                    requestAd(c)
                }
            } else {
                BusPoster.post(Flag(false))
            }
        }

        /**
         * Only the two ad types are stored and given the shared listener; any other object leaves
         * loadedAd unchanged and logs null, and Flag(true) is still posted.
         */
        fun onLoadSucceeded(ad: Any) {
            var log: String? = null
            if (ad is InterstitialAd) {
                ad.fullScreenContentCallback = fullScreenListener
                loadedAd = ad
                log = AppConfig.selectedItem
            } else if (ad is AppOpenAd) {
                ad.fullScreenContentCallback = fullScreenListener
                loadedAd = ad
                log = AppConfig.pageTitle
            }
            AppLogger.info("onAdLoaded:$log")
            retryCount = 0
            BusPoster.post(Flag(true))
        }

    }

    /**
     * Dismissal and failure to show both end in onAdClosed, so the next load is scheduled either
     * way.
     */
    private class FullScreenListener : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            AppLogger.log("Ad was dismissed.")
            onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            AppLogger.log("Ad failed to show. $adError")
            onAdClosed()
        }

        override fun onAdShowedFullScreenContent() {
            // Records when the ad appeared, in its own private preferences file rather than the
            // default one.
            saveSplashDisplayTime()
            AppLogger.log("Ad showed fullscreen content.")
        }

        override fun onAdClicked() {
            super.onAdClicked()
            val count: Int = AdCounter.getClickCount(
                AppConfig.selectedItem
            )
            // Reaching or passing the configured click limit for AppConfig.selectedItem posts
            // AdLimitReachedEvent with that value.
            if (count >= AppPreferences.getInstance().clickLimit) {
                BusPoster.post(AdLimitReachedEvent(AppConfig.selectedItem))
            }
        }
    }

    private fun saveSplashDisplayTime() {
        val now = System.currentTimeMillis()
        AppContext.instance.application.getSharedPreferences("com.drasavik.sp_splash", Context.MODE_PRIVATE)
            .edit()
            .putLong("com.drasavik.sp.key.splash_display_time", now)
            .apply()
    }

    /**
     * 今日开屏广告展示次数未达上限时安排加载广告
     *
     * @param splashShowCount 广告之前展示次数，为 0 时从本地记录读取
     * @return true 已安排加载，false 次数已达上限
     */
    fun showSplashAd(splashShowCount: Int = 0): Boolean {
        // A nonzero argument is used as given. A 0 argument means the stored value is read
        // instead: it counts only if it splits on "_" into exactly two parts and the second part
        // is today. Example: a stored count of 2 with today's key gives 2, while an older date or
        // a malformed value leaves 0.
        var mSplashShowCount = splashShowCount //广告之前展示次数
        if (mSplashShowCount == 0) {
            var lastSplashNum = PreferenceManager.getDefaultSharedPreferences(AppContext.instance.application).getString("com.drasavik.sp.key.splash_ad_show_num", "")
            val arr = lastSplashNum!!.split("_").toTypedArray()
            if (arr.size == 2) {
                if (isToday(arr[1])) {
                    mSplashShowCount = arr[0].toIntOrNull() ?: 0
                }
            }
        }
        // At the maximum nothing is scheduled and false is returned. Below it, a load is scheduled
        // either directly or as a retry, depending on the scheduler, and both actions end in
        // loadAd.
        if (mSplashShowCount < AppPreferences.getInstance().splashAdMaxNum) {
            if (AdLoadScheduler.isSplashSizeAvailable) {
                AdLoadScheduler.scheduleLoad(
                    AppContext.instance.application,
                    LoadAdAction
                )
            } else {
                AdLoadScheduler.scheduleRetry(
                    AppContext.instance.application,
                    RetryLoadAction
                )
            }

            return true
        }
        return false
    }

    /**
     * The splash's form of showSplashAd: bit 0 of mask means no count was given (0).
     */
    @JvmStatic
    fun `isSplashAdReady$default`(manager: AdManager, splashShowCount: Int, mask: Int, unused: Any?): Boolean =
        manager.showSplashAd(if (mask and 1 != 0) 0 else splashShowCount)

    /**
     * Both actions only call loadAd; passing one or the other only decides which scheduler method
     * receives it.
     */
    private object LoadAdAction : () -> kotlin.Unit {
        override fun invoke() {
            loadAd()
        }
    }

    private object RetryLoadAction : () -> kotlin.Unit {
        override fun invoke() {
            loadAd()
        }
    }

    /**
     * 显示广告
     */
    fun showAdIfReady(activity: Activity): Boolean {
        // Reloads today's count from storage first, so the decision uses the persisted value
        // rather than what an earlier call left in the field.
        splashShowCount = 0
        val lastSplashNum = PreferenceManager.getDefaultSharedPreferences(AppContext.instance.application).getString("com.drasavik.sp.key.splash_ad_show_num", "")
        val arr = lastSplashNum!!.split("_").toTypedArray()
        if (arr.size == 2) {
            if (isToday(arr[1])) {
                splashShowCount = arr[0].toIntOrNull() ?: 0
            }
        }
        // Example: stored count 2 and a maximum of 3. The ad is shown, 3 is saved with today's
        // key, and showSplashAd(3) schedules nothing, because 3 is not below 3.
        if (loadedAd != null) {
            AppLogger.info("ADManager.getSplashAdMaxNum():" + AppPreferences.getInstance().splashAdMaxNum)
            if (splashShowCount < AppPreferences.getInstance().splashAdMaxNum) {
                if (loadedAd is InterstitialAd) {
                    (loadedAd as InterstitialAd).show(activity)
                } else if (loadedAd is AppOpenAd) {
                    (loadedAd as AppOpenAd).show(activity)
                }
                // Cleared straight after show, so the same ad is never shown twice; hasLoadedAd
                // stays false until the next load succeeds.
                loadedAd = null
                PreferenceManager.getDefaultSharedPreferences(AppContext.instance.application)
                    .edit()
                    .putString(
                        "com.drasavik.sp.key.splash_ad_show_num",
                        makeDateKey(++splashShowCount)
                    )
                    .apply()

                // The count is at least 1 after the increment, so showSplashAd uses it directly
                // instead of rereading storage.
                showSplashAd(splashShowCount)
                return true
            }
        }
        return false
    }

    fun isUseAppOpen(): Boolean {
        return useAppOpen
    }

    /**
     * The getter returns true unconditionally.
     */
    val isAdEnabled: Boolean
        get() = true

    /**
     * True from a successful load until showAdIfReady shows that ad.
     */
    fun hasLoadedAd(): Boolean {
        return loadedAd != null
    }
}
