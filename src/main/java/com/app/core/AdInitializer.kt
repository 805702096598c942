package com.app.core

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ad SDK when the application attaches; loads asked for before that wait in
 * AdLoadScheduler.
 */
object AdInitializer {
    @JvmStatic
    fun init(context: Context) {
        MobileAds.initialize(context, AppState.lastQuery)
        AdLoadScheduler.onSdkReady()
    }
}
