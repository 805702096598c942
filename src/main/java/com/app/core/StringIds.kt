package com.app.core

/** The status texts of an M3U8 download row. */
object StringIds {
    @JvmField val PENDING_STATUS = R.string.pending_status
    @JvmField val PROCESSING_STATUS = R.string.processing_status
}
