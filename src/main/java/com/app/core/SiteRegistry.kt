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

    /** Pauses the task of that link (the row controller of a waiting or running M3U8 task). */
    fun openWebPage(url: String) {
        tasks[url]?.isPaused = true
    }

    /** Resumes the task of that link (the row controller of a paused or failed M3U8 task). */
    fun openDownloadPage(url: String) {
        tasks[url]?.isPaused = false
    }

    /** Forgets the task; its file goes too when deleteFile is set. */
    fun removeTask(item: VideoTaskItem, deleteFile: Boolean) {
        tasks.remove(item.url)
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
