package com.app.core

import java.net.URL

/** The request state of one slice worker: where it reads from and how far it has written. */
class SliceState(entity: DownloadEntity, private val rangeStart: Long, val rangeEnd: Long) {
    var filePath: String? = entity.filePath
    var originalUrl: String? = entity.redirectUrl ?: entity.url
    var url: URL? = null
    var redirectCount = 0
    var currentBytes: Long = rangeStart
    var savedBytes: Long = rangeStart
    var lastSaveTime: Long = 0
    var contentLength: Long = -1
    var contentDisposition: String? = null
    var contentLocation: String? = null
    var mimeType: String? = null

    /** Back to the first request of this slice. */
    fun reset() {
        url = URL(originalUrl)
        redirectCount = 0
        currentBytes = rangeStart
        savedBytes = rangeStart
        contentLength = -1
    }
}
