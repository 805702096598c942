package com.ixtetro

import com.app.core.AppState

/** The build values FBApp sets at start (kept in AppState), read by the com.ixtetro screens. */
class AppEnvironment {
    companion object {
        /** The version code. */
        val primaryValue: Int
            get() = AppState.getRetryCount()

        /** Whether this is a development build. */
        val secondaryValue: Boolean
            get() = AppState.isEnabled()
    }
}
