package com.app.core

/** The app's build values and ad unit ids, kept in AppState (FBApp sets them). */
typealias AppConfig2 = AppState
