package com.app.core

import java.io.File

/**
 * The M3U8 (HLS) download tasks of the process: those running or waiting, and those finished. The
 * list's readers (DownloadViewModel, DownloadTaskManager, VideoClickAction) lock on this object.
 *
 * A task goes -1 (waiting) -> 1 (probing the URL) -> 2 (segments starting) -> 3 (downloading) ->
 * 5 (all segments in) -> 9 (merging) -> 11 (merged into one file, moved to the finished list);
 * a probe or segment that fails leaves it at 6, a merge that fails at 10, a pause at 7; a resume
 * starts it again from the probe. Each state change posts
 * VideoTaskHolder2, each downloaded segment VideoTaskHolder and each merge step M3u8MergeEvent.
 */
object M3u8Manager {
    private val downloadingTasks = ArrayList<VideoTaskItem>()
    private val completedTasks = ArrayList<VideoTaskItem>()
    private val queue = VideoDownloadQueue()

    fun getDownloadingTasks(): List<VideoTaskItem>? = downloadingTasks

    fun getCompletedTasks(): List<VideoTaskItem>? = completedTasks

    fun startDownload(item: VideoTaskItem) {
        item.startTime = System.currentTimeMillis()
        synchronized(this) {
            // A resumed task is in the list already.
            if (!downloadingTasks.contains(item)) downloadingTasks.add(item)
        }
        if (!queue.contains(item)) queue.add(item)
        setState(item, -1)
        val headers = HashMap<String, String>()
        setState(item, 1)
        VideoInfoParserManager.getInstance().parseVideoInfo(item, object : ParseCallback {
            override fun onSuccess(videoTaskItem: VideoTaskItem, info: M3u8ExtraInfoBean) {
                download(videoTaskItem, headers, info)
            }

            override fun onNotSupported(videoTaskItem: VideoTaskItem) {
                fail(videoTaskItem, 6, VideoInfoException("Not an M3U8 playlist"))
            }

            override fun onError(error: Throwable) {
                fail(item, 6, error)
            }
        }, headers)
    }

    /** Drops a deleted task from both lists; the list rebuilds on VideoTaskHolder3. */
    fun remove(item: VideoTaskItem) {
        queue.remove(item)
        synchronized(this) {
            downloadingTasks.remove(item)
            completedTasks.remove(item)
        }
        BusPoster.post(VideoTaskHolder3(item))
    }

    private fun download(item: VideoTaskItem, headers: Map<String, String>, info: M3u8ExtraInfoBean) {
        val task = M3u8CacheTask(item, headers, info)
        task.setListener(object : TaskListener {
            override fun onChanged() {
                if (item.state == 5) {
                    BusPoster.post(VideoTaskHolder2(item))
                    merge(item, File(item.playUrl, "local.m3u8"))
                } else {
                    BusPoster.post(VideoTaskHolder(item))
                }
            }

            override fun onError(e: Exception) {
                fail(item, 6, e)
            }
        })
        setState(item, 2)
        task.start()
    }

    private fun merge(item: VideoTaskItem, playlist: File) {
        val output = File(StorageUtils.getSavePath(AppContextHolder.getContext(), "Download"), item.title + ".mp4")
        setState(item, 9)
        VideoMerger.getInstance().transformVideo(playlist.absolutePath, output.absolutePath, object : VideoCallback {
            override fun onProgress(progress: Float) {
                BusPoster.post(M3u8MergeEvent(item))
            }

            override fun onSuccess() {
                item.filePath = output.absolutePath
                item.isFinished = true
                queue.remove(item)
                synchronized(this@M3u8Manager) {
                    downloadingTasks.remove(item)
                    completedTasks.add(item)
                }
                setState(item, 11)
            }

            override fun onFailure(e: Exception) {
                fail(item, 10, e)
            }
        })
    }

    private fun fail(item: VideoTaskItem, state: Int, error: Throwable) {
        LogUtils.e("M3u8Manager", "${item.url} failed: $error")
        queue.remove(item)
        setState(item, state)
    }

    private fun setState(item: VideoTaskItem, state: Int) {
        item.state = state
        BusPoster.post(VideoTaskHolder2(item))
    }
}
