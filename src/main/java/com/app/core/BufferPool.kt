package com.app.core

import java.util.concurrent.ConcurrentLinkedQueue

/** Reused 8 KiB read buffers of the slice workers. */
object BufferPool {
    private val buffers = ConcurrentLinkedQueue<ByteArray>()

    fun acquire(): ByteArray = buffers.poll() ?: ByteArray(8192)

    fun release(buffer: ByteArray) {
        buffers.offer(buffer)
    }
}
