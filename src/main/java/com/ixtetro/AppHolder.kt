package com.ixtetro

import android.content.Context

/** The application context for the com.ixtetro screens. */
class AppHolder {
    companion object {
        val context: Context
            get() = App.context()
    }
}
