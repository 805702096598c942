package com.app.core

/** The run of one DownloadTask, queued by DownloadRepository.enqueueTask. */
abstract class TaskRunnable(val task: DownloadTask) : Runnable
