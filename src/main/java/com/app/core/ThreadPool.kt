package com.app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Threads for the downloads and their slice workers. */
object ThreadPool {
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
