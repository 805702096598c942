package com.app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The browser's application-wide part, registered by FBApp as "browser_app": its coroutine scope
 * outlives every screen, so work launched in it is not tied to a fragment or context.
 */
class BrowserApp {
    val appScope: CoroutineScope = MainScope()

    init {
        instance = this
    }

    companion object {
        lateinit var instance: BrowserApp
    }
}
