package com.app.core

import android.os.Handler
import android.os.Looper

/**
 * The app's way to the main thread.
 */
object MainThread {
    @JvmField
    val instance: MainThread = this

    /** A Handler of the main Looper: what is posted to it runs on the main thread. */
    val mainLooperHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
