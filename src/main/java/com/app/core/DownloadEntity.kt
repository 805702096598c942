package com.app.core

import java.util.concurrent.ExecutorService

/**
 * The in-memory state of one HTTP download, built from its Downloads row (DownloadInfo). The row
 * keeps the status in speed, the id in status, the url in title, the ETag in name, the total
 * length in lastModified and the delete flag in progress (see DownloadDaoImpl).
 */
class DownloadEntity {
    var id: Int = 0
    var status: Int = 0
    var url: String? = null
    var redirectUrl: String? = null
    var filePath: String? = null
    var etag: String? = null
    var userAgent: String? = null
    var networkType: Int = 0
    var totalBytes: Long = 0
    var deleteWithFile: Boolean = false
    /** Bytes stored so far (the row's downloadedBytes). */
    var sofar: Long = 0
    /** How long the download took (DownloadViewModel lists finished items longest first); not yet recorded by the download. */
    var duration: Long = 0

    val total: Long
        get() = totalBytes

    /** Percent done; 0 while the total is unknown. */
    val progress: Int
        get() = if (totalBytes > 0) (sofar * 100 / totalBytes).toInt() else 0

    val path: String?
        get() = filePath

    /**
     * Starts a DownloadTask when the row asks to run (190 pending, 192 running) and none runs yet.
     */
    fun execute(executor: ExecutorService, task: DownloadEntity) {
        val running = com.ixtetro.DownloadRepository.getTaskMap()
        if ((task.status == 190 || task.status == 192) && !running.containsKey(task.id)) {
            val downloadTask = DownloadTask(task)
            running[task.id] = downloadTask
            com.ixtetro.DownloadRepository.startDownload(task)
            downloadTask.start()
        }
    }

    /** What addDownload stores: one new row, pending (190). */
    class DownloadRequest {
        var url: String? = null
        var name: String? = null
        var filePath: String? = null
        var networkType: Int = 0

        val downloadInfo: Array<DownloadInfo>
            get() {
                val info = DownloadInfo()
                info.title = url
                info.filePath = filePath
                info.speed = 190
                info.type = networkType
                return arrayOf(info)
            }
    }

    class DownloadInfoBuilder(private val info: DownloadInfo, private val repository: Any?) {
        fun build(): DownloadEntity {
            val entity = DownloadEntity()
            applyTo(entity)
            return entity
        }

        fun applyTo(entity: DownloadEntity) {
            entity.id = info.status
            entity.status = info.speed
            entity.url = info.title
            entity.filePath = info.filePath
            entity.etag = info.name
            entity.userAgent = info.videoUrl
            entity.networkType = info.type
            entity.totalBytes = info.lastModified
            entity.sofar = info.downloadedBytes
            entity.redirectUrl = info.mimeType
            entity.deleteWithFile = info.progress == 1
        }
    }
}
