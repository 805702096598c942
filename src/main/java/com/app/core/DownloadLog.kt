package com.app.core

import android.util.Log

/** The download engine's log lines, tagged by download id. */
object DownloadLog {
    @JvmStatic
    fun logDownload(msg: String, id: Long) {
        Log.d("download", "$id $msg")
    }

    @JvmStatic
    fun logLoad(msg: String) {
        Log.d("download-load", msg)
    }
}
