package com.app.core

/**
 * Whether the app was activated (unlocked). This build has no activation, so it never is.
 */
object Activation {
    @JvmStatic
    fun isActivated(): Boolean = false
}
