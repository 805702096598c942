package com.app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The m3u8 tasks asked for, by URL. A task added here is recorded and handed to M3u8Manager,
 * which downloads its segments and merges them.
 */
class SiteRegistry private constructor() {
    val tasks: MutableMap<String, VideoTaskItem> = ConcurrentHashMap()

    fun addTask(task: VideoTaskItem) {
        tasks[task.url] = task
        M3u8Manager.startDownload(task)
    }

    companion object {
        private val registry: SiteRegistry by lazy { SiteRegistry() }

        @JvmStatic
        fun getInstance(): SiteRegistry = registry
    }
}
