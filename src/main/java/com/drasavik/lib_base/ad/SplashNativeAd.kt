package com.drasavik.lib_base.ad

import android.app.Activity
import com.app.core.AdManager

/**
 * The splash's own ad when app-open ads are off: the interstitial AdManager has loaded.
 */
object SplashNativeAd {
    fun show(activity: Activity): Boolean = AdManager.showAdIfReady(activity)
}
