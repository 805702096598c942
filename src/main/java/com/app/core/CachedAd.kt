package com.app.core

/**
 * The toolbar's ad item: asks for the ad dialog (AdBurstDialogEvent).
 */
object CachedAd {
    @JvmField
    val instance: CachedAd = this

    @JvmStatic
    fun openBurstDialog() {
        BusPoster.post(AdBurstDialogEvent(true))
    }
}
