package com.drasavik.lib_download.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.app.core.AppContextHolder
import com.app.core.DownloadDao
import com.app.core.SliceDao

/**
 * The downloads database: the Downloads rows (DownloadInfo) and the byte-range slices of each
 * download (DownloadSlice). One instance per process, opened on first use.
 */
abstract class DownloadsDatabase : RoomDatabase() {

    abstract fun downloadDao(): DownloadDao

    abstract fun sliceDao(): SliceDao

    companion object {
        @JvmStatic
        val instance: DownloadsDatabase by lazy {
            // The download threads, the update thread and the first caller all query it.
            Room.databaseBuilder(AppContextHolder.context, DownloadsDatabase::class.java, "downloads.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
