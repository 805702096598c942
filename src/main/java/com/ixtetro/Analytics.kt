package com.ixtetro

/** The older (ixtetro) code's names for the app's ad settings and analytics, which FBMainActivity uses. */
typealias Analytics = com.app.core.Analytics

typealias AdConfig = com.app.core.AdConfig

typealias AdClosedEvent = com.app.core.AdClosedEvent

typealias AnalyticsInitializer = com.app.core.AnalyticsInitializer
