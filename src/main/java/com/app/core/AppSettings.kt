package com.app.core

/** The app's build values and ad unit ids, kept in AppState (FBApp sets them). */
typealias AppSettings = AppState
