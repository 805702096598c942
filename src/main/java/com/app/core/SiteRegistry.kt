package com.app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The m3u8 tasks asked for, by URL. No segment downloader is in this tree, so a task added here
 * is only recorded; nothing fetches its segments.
 */
class SiteRegistry private constructor() {
    val tasks: MutableMap<String, VideoTaskItem> = ConcurrentHashMap()

    fun addTask(task: VideoTaskItem) {
        tasks[task.url] = task
    }

    companion object {
        private val registry: SiteRegistry by lazy { SiteRegistry() }

        @JvmStatic
        fun getInstance(): SiteRegistry = registry
    }
}
