/*
 * Keeps the download state for the app: an in-memory table of download entities by id, a map of
 * the tasks now running and a FIFO queue of runnables waiting for one of two run slots. On first
 * access it loads every stored row from the database and sorts it by status, so rows caught
 * mid-run come back paused and rows with status 0 or 100 are dropped. The public start, resume,
 * pause and cancel calls post their work to DownloadDispatcher, and the internal versions read the
 * row by id, write a new code into its speed field and save it through saveDownload, which also
 * enqueues a dispatcher update. enqueueTask and onTaskFinished share runningCount to enforce the
 * two-slot cap.
 */
package com.ixtetro

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.util.SparseArray
import com.app.core.*
import com.drasavik.lib_download.db.DownloadsDatabase
import java.io.File
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

/**
 * The object holds a ConnectivityManager taken from AppContextHolder.context in a static field,
 * and the annotation silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
object DownloadRepository {

    // 下载管理
    private var runningCount: Int = 0
    /**
     * Filled on first use by getConnectivityManager and reused after that.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * SparseArray is not thread-safe, so removeTask, putTask, getTask and restoreDownloads all
     * lock on this array before touching it.
     */
    private val tasks = SparseArray<DownloadEntity>()
    /**
     * Nothing in this object writes to this map; it is only handed out by getFutures.
     */
    private val futures = ConcurrentHashMap<Int, Future<*>>()

    // 任务管理类
    @SuppressLint("UseSparseArrays")
    private val runningTasks = ConcurrentHashMap<Int, DownloadTask>()

    // 等待队列
    private val pendingQueue = LinkedList<TaskRunnable>()

    
    /**
     * load downloads from database
     */
    init {
        // Runs once, on the first access to the object, so whichever thread touches
        // DownloadRepository first also pays for the database read.
        restoreDownloads()
    }

    private fun getConnectivityManager(): ConnectivityManager {
        if (connectivityManager == null) {
            connectivityManager =
                AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        return connectivityManager!!
    }

    /**
     * Spreads request.downloadInfo into the DAO insert and keeps only the first generated id. With
     * a result of [42L], it notifies 42 with action 1 and returns 42; an id of zero or less is
     * returned without any notification.
     */
    fun addDownload(request: DownloadEntity.DownloadRequest): Int {
        val downloadId = DownloadsDatabase.instance.downloadDao().insert(*request.downloadInfo)[0]
        if (downloadId.toInt() > 0) {
            notifyStatus(downloadId.toInt(), 1)
        }
        return downloadId.toInt()
    }

    fun removeTask(downloadEntity: DownloadEntity) {
        synchronized(tasks) {
            tasks.remove(downloadEntity.id)
        }
    }

    /**
     * The two-argument remove deletes the entry only while it still maps to this exact task, so a
     * newer task stored under the same id stays in place.
     */
    fun onTaskFinished(status: Int, completeTask: DownloadTask) {
        runningTasks.remove(completeTask.taskId.toInt(), completeTask)
        runningCount--
        updateStatusOnFinish(completeTask, status)
        DownloadLog.logDownload(
            "completeTask, runningCount:$runningCount, DOWNLOAD_MAX_NUM:2", completeTask.taskId
        )
        // The limit of 2 here must match the one in enqueueTask. For example, with runningCount at
        // 2, a finishing task drops it to 1, the head of the queue is started, and the count goes
        // back to 2.
        if (!pendingQueue.isEmpty() && runningCount < 2) {
            val next = pendingQueue.poll()
            if (next != null) {
                runningCount++
                ThreadPool.executor.execute(next)
                DownloadLog.logDownload(
                    "start next, runningCount:$runningCount", next.task.taskId
                )
            }
        }
    }

    private fun restoreDownloads() {
        DownloadLog.logLoad("synchronized(downloadsTasks) {")
        synchronized(tasks) {
            DownloadLog.logLoad("val downloads: List<Downloads>? = DownloadsDatabase.instance.downloadDao().loadAllDownloads()")
            val downloads = DownloadsDatabase.instance.downloadDao().getAll()
            DownloadLog.logLoad("if (downloads != null && downloads.isNotEmpty()) {")
            // If the DAO returns null or an empty list, nothing is restored and tasks stays empty.
            if (downloads != null && downloads.isNotEmpty()) {
                downloads.forEachIndexed { _, download ->
                    val downloadInfo =
                        DownloadEntity.DownloadInfoBuilder(download, this).build()
                    handleStatusChange(downloadInfo, download)
                }
            }
            DownloadLog.logLoad("if (downloads != null && downloads.isNotEmpty()) end")
        }
        DownloadLog.logLoad("synchronized(downloadsTasks) end")
    }

    private fun handleStatusChange(
        downloadInfo: DownloadEntity, download: DownloadInfo
    ) {
        val downloadDao = DownloadsDatabase.instance.downloadDao()
        when (downloadInfo.status) {
            // downloads that were still active are restored as paused
            190, 192, 197 -> {
                putTask(downloadInfo)
                download.speed = 193
                download.quality = 0
                saveDownload(downloadDao, download)
            }

            // These rows are deleted from the database and are never put into tasks, so getTask
            // returns null for them afterward.
            0, 100 -> {
                downloadDao.delete(download)
                deleteFile(downloadInfo)
            }

            else -> {
                putTask(downloadInfo)
            }
        }
    }

    /**
     * The file is removed only when a path is set and deleteWithFile is true; the result of
     * File.delete is ignored.
     */
    private fun deleteFile(downloadInfo: DownloadEntity) {
        if (!TextUtils.isEmpty(downloadInfo.filePath)) {
            val file = File(downloadInfo.filePath!!)
            if (downloadInfo.deleteWithFile && file.exists()) {
                file.delete()
            }
        }
    }

    fun startDownload(downloadEntity: DownloadEntity) {
        // The call returns before the row is changed, because the work runs later on the
        // dispatcher.
        DownloadDispatcher.INSTANCE.postUpdate {
            startDownloadInternal(downloadEntity)
        }
    }

    private fun startDownloadInternal(downloadEntity: DownloadEntity) {
        // Only an entity whose in-memory status is 190 is moved on; the code then reads the
        // current row from the database, not from the entity, and writes 192 to it.
        if (downloadEntity.status == 190) {
            val downloadDao = DownloadsDatabase.instance.downloadDao()
            val downloadInfo = downloadDao.getById(downloadEntity.id.toLong())
            if (downloadInfo != null) {
                logDownload(downloadEntity.id.toLong(), "update to running")
                downloadInfo.speed = 192
                saveDownload(downloadDao, downloadInfo)
            }
        }
    }

    private fun updateStatusOnFinish(completeTask: DownloadTask, status: Int) {
        // A status of 100 leaves the row untouched, since cancelDownloadInternal writes 100 to the
        // row itself.
        if (100 == status) return
        val downloadDao = DownloadsDatabase.instance.downloadDao()
        val taskId = completeTask.downloadEntity.id.toLong()
        val downloadInfo = downloadDao.getById(taskId)
        if (downloadInfo != null) {
            logDownload(taskId, "update success, status: $status")
            downloadInfo.speed = status
            if (status == 200) {
                // For status 200, the finish time in milliseconds is stored in totalSize.
                downloadInfo.totalSize = System.currentTimeMillis()
            }
            saveDownload(downloadDao, downloadInfo)
        }
    }

    fun resume(id: Long) {
        DownloadLog.logDownload("resume", id)
        DownloadDispatcher.INSTANCE.postUpdate {
            resumeDownloadInternal(id)
        }
    }

    private fun resumeDownloadInternal(id: Long) {
        // When isDownloaded is true, a resume needs a known entity whose status passes
        // isPendingStatus (0, 193 or 194). In the other branch, 190 is written to the row with no
        // check of its current status.
        if (DownloadConfig.INSTANCE.isDownloaded(id)) {
            val downloadEntity: DownloadEntity? = getTask(id.toInt())
            if (downloadEntity != null) {
                if (!isPendingStatus(downloadEntity.status)) return
                val downloadDao: DownloadDao = DownloadsDatabase.instance.downloadDao()
                val downloadInfo = downloadDao.getById(id)
                if (downloadInfo != null) {
                    downloadInfo.speed = 190
                    saveDownload(downloadDao, downloadInfo)
                }
            }
        } else {
            val downloadDao: DownloadDao = DownloadsDatabase.instance.downloadDao()
            val downloadInfo = downloadDao.getById(id)
            if (downloadInfo != null) {
                downloadInfo.speed = 190
                saveDownload(downloadDao, downloadInfo)
            }
        }
    }

    fun pause(id: Long) {
        DownloadLog.logDownload("pauseDownload", id)
        DownloadDispatcher.INSTANCE.postUpdate {
            pauseDownloadInternal(id)
        }
    }

    private fun pauseDownloadInternal(id: Long) {
        if (DownloadConfig.INSTANCE.isDownloaded(id)) {
            // Here the running task is only asked to pause, and no row is written; if no task is
            // running under this id, nothing happens.
            DownloadLog.logDownload("pauseDownload run in UpdateThread", id)
            // The task stays in runningTasks until its run has ended (onTaskFinished), so no
            // update of its row in between starts a second run of the same download.
            val downloadTask = runningTasks[id.toInt()]
            downloadTask?.pause()
        } else {
            val downloadDao: DownloadDao = DownloadsDatabase.instance.downloadDao()
            val downloadInfo = downloadDao.getById(id)
            if (downloadInfo != null) {
                DownloadLog.logDownload("downloads.status:" + downloadInfo.speed, id)
                val status = downloadInfo.speed
                // Only rows at 190, 192 or 197 become 193 with quality 0, the same rewrite that
                // handleStatusChange applies at restore.
                if (status == 190 || status == 192 || status == 197) {
                    downloadInfo.speed = 193
                    downloadInfo.quality = 0
                    saveDownload(downloadDao, downloadInfo)
                }
            } else {
                DownloadLog.logDownload("downloads == null", id)
            }
        }
    }

    private fun isPendingStatus(status: Int): Boolean {
        return status == 0 || status == 194 || status == 193
    }

    fun cancelDownload(delete: Boolean, id: Long) {
        DownloadDispatcher.INSTANCE.postUpdate {
            cancelDownloadInternal(id, delete)
        }
    }

    private fun cancelDownloadInternal(id: Long, delete: Boolean) {
        if (DownloadConfig.INSTANCE.isDownloaded(id)) {
            val downloadEntity: DownloadEntity? = tasks[id.toInt()]
            if (downloadEntity != null) {
                val downloadDao: DownloadDao = DownloadsDatabase.instance.downloadDao()
                val downloadInfo = downloadDao.getById(id)
                if (downloadInfo != null) {
                    downloadInfo.speed = 100
                    // The progress field carries the delete flag: 1 to delete, 0 to keep.
                    downloadInfo.progress = if (delete) 1 else 0
                    saveDownload(downloadDao, downloadInfo, 2)
                }
            }
            // The one-argument remove drops the entry no matter which task it holds, so a later
            // onTaskFinished from this task finds the entry already gone.
            val downloadTask = runningTasks.remove(id.toInt())
            downloadTask?.deleteTask()
        } else {
            val downloadDao: DownloadDao = DownloadsDatabase.instance.downloadDao()
            val downloadInfo = downloadDao.getById(id)
            if (downloadInfo == null) return
            downloadInfo.speed = 100
            downloadInfo.progress = if (delete) 1 else 0
            // This branch calls the DAO directly and then notifies with action 2, which matches
            // what saveDownload with action 2 does in the other branch.
            downloadDao.update(downloadInfo)
            notifyStatus(id.toInt(), 2)
        }
    }

    private fun logDownload(id: Long, msg: String) {
        DownloadLog.logDownload(msg, id)
    }

    private fun notifyStatus(id: Int, status: Int, fromTask: Boolean = false) {
        // Every notification in this object passes through here, with fromTask set to false unless
        // the caller says otherwise.
        DownloadDispatcher.INSTANCE.enqueueUpdate(id, status, fromTask)
    }

    fun saveSlice(
        sliceDao: SliceDao,
        slice: DownloadSlice,
        actionFlag: Int = 1,
        fromTask: Boolean = false
    ) {
        sliceDao.insert(slice)
        // The slice's offsetY is passed as the id of the update.
        notifyStatus(slice.offsetY, actionFlag, fromTask)
    }

    fun saveDownload(
        downloadDao: DownloadDao,
        downloadInfo: DownloadInfo,
        actionFlag: Int = 1,
        fromTask: Boolean = false
    ) {
        // The row is written first and the update is enqueued after, so a listener sees the stored
        // state; action 1 is the default, and cancel passes 2.
        downloadDao.update(downloadInfo)
        notifyStatus(downloadInfo.status, actionFlag, fromTask)
    }

    fun persistDownload(
        dao: DownloadDao, downloads: DownloadInfo
    ) = saveDownload(dao, downloads, 1, true)

    fun getActiveNetworkInfo2(): NetworkInfo? =
        getConnectivityManager().activeNetworkInfo

    fun getFutures(): ConcurrentHashMap<Int, Future<*>> {
        return futures
    }

    fun enqueueTask(task: TaskRunnable) {
        // For example, with runningCount at 2 the runnable is queued for onTaskFinished to start
        // later; with it at 1, the count becomes 2 and the runnable goes straight to the thread
        // pool.
        if (runningCount >= 2) {
            DownloadLog.logDownload(
                "pending run, runningCount:$runningCount >= DOWNLOAD_MAX_NUM:2", task.task.taskId
            )
            pendingQueue.offer(task)
        } else {
            runningCount++
            DownloadLog.logDownload(
                "start run, runningCount:$runningCount", task.task.taskId
            )
            ThreadPool.executor.execute(task)
        }
    }

    fun putTask(downloadEntity: DownloadEntity) {
        synchronized(tasks) {
            // An existing entry with the same id is replaced.
            tasks.put(downloadEntity.id, downloadEntity)
        }
    }

    fun getTask(id: Int): DownloadEntity? {
        synchronized(tasks) {
            return tasks[id]
        }
    }

    // task manager

    fun getTaskMap(): ConcurrentHashMap<Int, DownloadTask> {
        // The live map is returned, not a copy, so a caller's changes are seen by onTaskFinished,
        // pause and cancel.
        return runningTasks
    }
}
