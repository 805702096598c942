package com.app.core

/**
 * The M3U8 (HLS) download tasks of the process: those running or waiting, and those finished. The
 * list's readers (DownloadViewModel, DownloadTaskManager, VideoClickAction) lock on this object.
 */
object M3u8Manager {
    private val downloadingTasks = ArrayList<VideoTaskItem>()
    private val completedTasks = ArrayList<VideoTaskItem>()

    fun getDownloadingTasks(): List<VideoTaskItem>? = downloadingTasks

    fun getCompletedTasks(): List<VideoTaskItem>? = completedTasks
}
