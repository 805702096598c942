package com.app.core

/** The ad unit ids FBApp sets, kept in AppState. */
typealias AppSettings = AppState
