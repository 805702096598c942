/*
 * Supplies the SQLite side of the media database. The delegate creates the record table from
 * ResourceDaoImpl's statement plus the ParsingEntity table, and on each open keeps the connection
 * and starts change tracking. Dropping, clearing and tracking all address CalendarEvent and
 * ParsingEntity. Each DAO accessor builds its DAO at most once and then returns that same object
 * to every caller.
 */
package com.drasavik.lib_parser.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.core.ParsingEntityDaoImpl;
import com.app.core.RecordStore;
import com.app.core.ResourceDao;
import com.app.core.ResourceDaoImpl;

import java.util.HashMap;

/**
 * The implementation Room's code generator would write for MediaDatabase (Room.databaseBuilder
 * looks it up by this name): the media records' and the parse sessions' tables, and their DAOs.
 */
public final class MediaDatabase_Impl extends MediaDatabase {
    /**
     * Volatile, so a thread reading a non-null field without the lock sees a fully built DAO.
     */
    private volatile ResourceDao resourceDao;
    private volatile RecordStore parsingEntityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The same callbacks serve both a new file and an existing one.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The statement is read from ResourceDaoImpl's constant, whereas the drop, clear
                // and tracker code here name that table CalendarEvent.
                db.execSQL(ResourceDaoImpl.CREATE_TABLE);
                db.execSQL("CREATE TABLE IF NOT EXISTS `ParsingEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT, `sourceColor` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored hash has to equal the "media-1" passed to RoomOpenHelper. On later
                // opens Room compares them and rejects the file when they differ.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'media-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Called on destructive recreation, and covers the same two table names that
                // clearAllTables and the tracker use.
                db.execSQL("DROP TABLE IF EXISTS `CalendarEvent`");
                db.execSQL("DROP TABLE IF EXISTS `ParsingEntity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the tracker starts, so both work against the
                // same open database.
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
                // Reports every schema as valid, so the file's columns are not compared with the
                // statements above.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "media-1", "media-1");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The helper is made by the builder's factory under the configured name, which
        // MediaDatabase gives as media.db.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views. Observers can be told of changes to these two
        // tables only.
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, java.util.Set<String>>(), "CalendarEvent", "ParsingEntity");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Only the rows go. Both tables stay, so the DAOs keep working on the emptied database.
        db.execSQL("DELETE FROM `CalendarEvent`");
        db.execSQL("DELETE FROM `ParsingEntity`");
    }

    @Override
    public ResourceDao resourceDao() {
        if (resourceDao == null) {
            synchronized (this) {
                if (resourceDao == null) {
                    resourceDao = new ResourceDaoImpl(this);
                }
            }
        }
        return resourceDao;
    }

    @Override
    public RecordStore parsingEntityDao() {
        // The double check under synchronized(this) ensures at most one ParsingEntityDaoImpl, even
        // when threads race on the first call.
        if (parsingEntityDao == null) {
            synchronized (this) {
                if (parsingEntityDao == null) {
                    parsingEntityDao = new ParsingEntityDaoImpl(this);
                }
            }
        }
        return parsingEntityDao;
    }
}
