package com.drasavik.lib_parser.room

import androidx.room.Room
import androidx.room.RoomDatabase
import com.app.core.AppContextHolder
import com.app.core.RecordStore
import com.app.core.ResourceDao

/**
 * The parser's database: the media records found by a parse (CalendarEvent rows, one per file to
 * download) and the parse sessions (ParsingEntity rows). One instance per process, opened on first use.
 */
abstract class MediaDatabase : RoomDatabase() {

    abstract fun resourceDao(): ResourceDao

    abstract fun parsingEntityDao(): RecordStore

    companion object {
        @JvmStatic
        val instance: MediaDatabase by lazy {
            // The download manager's loaders, the parse tasks and the list screens all query it.
            Room.databaseBuilder(AppContextHolder.context, MediaDatabase::class.java, "media.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
