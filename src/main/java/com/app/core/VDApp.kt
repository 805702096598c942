package com.app.core

import android.content.Context

/** The app's name for its application context (the one AppContextHolder keeps). */
object VDApp {
    @JvmStatic
    fun ctx(): Context = AppContextHolder.application
}
