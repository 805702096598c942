/*
 * Supplies the SQLite side of the downloads database. createOpenHelper gives Room a helper whose
 * delegate creates the Downloads and DownloadSlice tables on a new file and, on each open, keeps
 * the connection and starts change tracking. The tracker watches both tables, and clearAllTables
 * empties them. Each DAO accessor builds its DAO at most once and then returns that same object to
 * every thread.
 */
package com.drasavik.lib_download.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.core.DownloadDao;
import com.app.core.DownloadDaoImpl;
import com.app.core.DownloadSliceDao;
import com.app.core.SliceDao;

import java.util.HashMap;

/**
 * The implementation Room's code generator would write for DownloadsDatabase (Room.databaseBuilder
 * looks it up by this name): the two tables the DAOs read and write, and the DAOs themselves.
 */
public final class DownloadsDatabase_Impl extends DownloadsDatabase {
    /**
     * Volatile, so a thread that sees the field set also sees a fully built DAO; the unlocked
     * first check in the accessor relies on this.
     */
    private volatile DownloadDao downloadDao;
    private volatile SliceDao sliceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The delegate's callbacks run when the file is created or opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each DownloadSlice row names its download in downloadId. The NOT NULL columns
                // hold numbers, and the TEXT columns may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `deleteFile` INTEGER NOT NULL, `path` TEXT, `mimetype` TEXT, `mNumFailed` INTEGER NOT NULL, `status` INTEGER NOT NULL, `allowedNetworkTypes` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `useragent` TEXT, `totalBytes` INTEGER NOT NULL, `currentBytes` INTEGER NOT NULL, `etag` TEXT, `speed` INTEGER NOT NULL, `redirectUrl` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadSlice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadId` INTEGER NOT NULL, `currentLength` INTEGER NOT NULL, `startLength` INTEGER NOT NULL, `endLength` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored hash must equal the identity hash given to RoomOpenHelper below.
                // Room compares the two on later opens and refuses the file if they differ, so
                // changing one means changing both.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'downloads-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Downloads`");
                db.execSQL("DROP TABLE IF EXISTS `DownloadSlice`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is kept first so this database's later work uses it; then the
                // tracker sets up its bookkeeping on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Accepts whatever schema the file has, so a file whose columns differ from the
                // statements above still opens.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "downloads-1", "downloads-1");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The factory from the builder makes the real helper, with the file name from the
        // configuration; DownloadsDatabase passes downloads.db.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views. Only the two listed tables can report changes to
        // observers.
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, java.util.Set<String>>(), "Downloads", "DownloadSlice");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row of both tables one after the other; the tables themselves remain.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `Downloads`");
        db.execSQL("DELETE FROM `DownloadSlice`");
    }

    @Override
    public DownloadDao downloadDao() {
        // Checked without the lock for speed and again inside it, so two threads arriving together
        // still get one DownloadDaoImpl.
        if (downloadDao == null) {
            synchronized (this) {
                if (downloadDao == null) {
                    downloadDao = new DownloadDaoImpl(this);
                }
            }
        }
        return downloadDao;
    }

    @Override
    public SliceDao sliceDao() {
        if (sliceDao == null) {
            synchronized (this) {
                if (sliceDao == null) {
                    sliceDao = new DownloadSliceDao(this);
                }
            }
        }
        return sliceDao;
    }
}
