package com.app.core

import android.os.Bundle

/**
 * The analytics calls of the screens, handed to AnalyticsHelper (Firebase Analytics, and
 * Firestore for the remote records).
 */
object Analytics {
    @JvmStatic
    fun logSimpleEvent(event: String) {
        AnalyticsHelper.logSimpleEvent(event)
    }

    @JvmStatic
    fun logEvent(event: String) {
        AnalyticsHelper.logBundleEvent(event, null)
    }

    /** The block fills the event's parameters. */
    @JvmStatic
    fun logEvent(event: String, block: EventParams.() -> kotlin.Unit) {
        val params = EventParams()
        params.block()
        AnalyticsHelper.logBundleEvent(event, params.bundle)
    }

    @JvmStatic
    fun logBundleEvent(event: String, bundle: Bundle?) {
        AnalyticsHelper.logBundleEvent(event, bundle)
    }

    @JvmStatic
    @JvmOverloads
    fun logRemote(title: String, content: Map<String, Any> = emptyMap()) {
        AnalyticsHelper.logRemote(title, content)
    }
}
