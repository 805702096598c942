package com.app.core

import android.content.Context
import android.os.Handler

/**
 * Runs the splash ad loads on the main thread: at once once the ad SDK has started
 * (AdInitializer), otherwise kept until it has.
 */
object AdLoadScheduler {
    @Volatile
    var isSplashSizeAvailable = false
        private set

    private val pending = ArrayList<kotlin.Pair<Context, () -> kotlin.Unit>>()

    fun scheduleLoad(context: Context, action: () -> kotlin.Unit) {
        Handler(context.mainLooper).post { action() }
    }

    fun scheduleRetry(context: Context, action: () -> kotlin.Unit) {
        synchronized(pending) {
            if (!isSplashSizeAvailable) {
                pending.add(kotlin.Pair(context, action))
                return
            }
        }
        scheduleLoad(context, action)
    }

    /** The ad SDK is ready: the kept loads run. */
    fun onSdkReady() {
        val ready: List<kotlin.Pair<Context, () -> kotlin.Unit>>
        synchronized(pending) {
            isSplashSizeAvailable = true
            ready = ArrayList(pending)
            pending.clear()
        }
        for ((context, action) in ready) {
            scheduleLoad(context, action)
        }
    }
}
