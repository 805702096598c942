package com.app.core

/** Asks the list screen to close its side drawer, with or without the slide animation. */
class CloseDrawerEvent(@JvmField val animate: Boolean)

/** MainFragment's name for the same request. */
typealias DrawerEvent = CloseDrawerEvent
