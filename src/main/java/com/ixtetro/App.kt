package com.ixtetro

import android.app.Application
import android.content.Context

/**
 * The application context as the older (ixtetro) code reads it. The process's Application (FBApp)
 * is asked of the framework, so this works before and without any activity.
 */
object App {
    @JvmStatic
    fun context(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
