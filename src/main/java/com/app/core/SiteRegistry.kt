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

    /** Pauses the task of that link (the row controller of a waiting or running M3U8 task). */
    fun openWebPage(url: String) {
        tasks[url]?.isPaused = true
    }

    /** Resumes the task of that link (the row controller of a paused or failed M3U8 task). */
    fun openDownloadPage(url: String) {
        val task = tasks[url] ?: return
        task.isPaused = false
        M3u8Manager.startDownload(task)
    }

    /** Forgets the task; its file goes too when deleteFile is set. */
    fun removeTask(item: VideoTaskItem, deleteFile: Boolean) {
        tasks.remove(item.url)
        M3u8Manager.remove(item)
        if (deleteFile && item.filePath != null) {
            java.io.File(item.filePath).delete()
        }
    }

    companion object {
        private val registry: SiteRegistry by lazy { SiteRegistry() }

        @JvmStatic
        fun getInstance(): SiteRegistry = registry
    }
}
