package com.app.core

/** Posted on the bus with the number of downloads (HTTP and M3U8) not yet finished or stopped. */
class BadgeCount(@JvmField val count: Int)
