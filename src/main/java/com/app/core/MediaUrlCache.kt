package com.app.core

/** The links of every item in the download lists, as DownloadViewModel last gathered them. */
object MediaUrlCache {
    @Volatile
    var urls: Set<String> = emptySet()
        private set

    fun update(urls: Set<String>) {
        this.urls = HashSet(urls)
    }
}
