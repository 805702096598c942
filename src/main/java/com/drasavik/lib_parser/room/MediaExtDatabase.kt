/*
 * Keeps one title per media event id in a one-table SQLite database. The single helper is built on
 * first use of instance, and MediaExtDao reads and writes through it.
 */
package com.drasavik.lib_parser.room

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.app.core.AppContextHolder
import com.app.core.DownloadedMedia

/** The extra facts kept per media record (by event id): the source its download came from. */
class MediaExtDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "media_ext.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // event_id is the primary key, so each id has at most one row.
        db.execSQL("CREATE TABLE media_ext (event_id INTEGER PRIMARY KEY, title TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun mediaExtDao(): MediaExtDao = MediaExtDao(this)

    class MediaExtDao(private val helper: MediaExtDatabase) {
        fun query(eventId: Int): DownloadedMedia? {
            // Only the first row is read, and an id with no row gives null.
            helper.readableDatabase.rawQuery("SELECT title FROM media_ext WHERE event_id = ?", arrayOf(eventId.toString())).use {
                return if (it.moveToFirst()) DownloadedMedia(eventId, it.getString(0)) else null
            }
        }

        fun insert(media: DownloadedMedia) {
            val values = ContentValues()
            values.put("event_id", media.eventId)
            values.put("title", media.title)
            // Replacing on conflict overwrites: inserting id 7 with "a" and then with "b" leaves
            // one row titled "b".
            helper.writableDatabase.insertWithOnConflict("media_ext", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    companion object {
        @JvmStatic
        val instance: MediaExtDatabase by lazy { MediaExtDatabase(AppContextHolder.context) }
    }
}
