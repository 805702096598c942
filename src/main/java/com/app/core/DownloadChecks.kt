package com.app.core

import java.io.File

/** Checks DownloadViewModel and VideoClickAction run over the finished downloads. */
object DownloadChecks {
    /** True when the download's file (its category path) is not on disk. */
    @JvmStatic
    fun isFileMissing(media: CalendarEvent): Boolean {
        val path = media.category
        return path == null || !File(path).exists()
    }
}
