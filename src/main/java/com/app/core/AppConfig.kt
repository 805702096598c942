package com.app.core

/** The app's build values and ad unit ids, kept in AppState. */
typealias AppConfig = AppState
