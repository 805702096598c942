package com.app.core

/** What DownloadThread's probe learned: the total length and whether ETags are ignored. */
class TryResult(val rangeEnd: Long, val isResumeSupported: Boolean)
