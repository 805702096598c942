/*
 * Room data-access implementation storing ParsingEntity rows in the ParsingEntity table. The
 * constructor builds three statement adapters (insert, delete by id, and update by id) that share
 * one property-to-column mapping: sessionId to id, url to url, state to status, timestamp to
 * timestamp, title to source, and progress to sourceColor. loadAll reads rows back with that same
 * mapping. Each write method wraps its whole batch in one transaction, so on an exception none of
 * the entities in that call are written.
 */
package com.app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ParsingEntityDaoImpl implements RecordStore {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<ParsingEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ParsingEntity> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<ParsingEntity> updateAdapter;


    public ParsingEntityDaoImpl(RoomDatabase mDatabase) {
        this.database = mDatabase;
        // A session id of 0 goes through nullif and is stored as NULL, letting SQLite assign the
        // key when id is an INTEGER PRIMARY KEY; OR REPLACE makes an insert with an existing id
        // overwrite that row.
        this.insertionAdapter = new EntityInsertionAdapter<ParsingEntity>(mDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ParsingEntity` (`id`,`url`,`status`,`timestamp`,`source`,`sourceColor`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ParsingEntity parsingEntity) {
                // Bind indexes 1 to 6 follow the column list in createQuery; nullable strings go
                // through bindNull because bindString does not accept null.
                supportSQLiteStatement.bindLong(1, parsingEntity.getSessionId());
                if (parsingEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, parsingEntity.getUrl());
                }
                supportSQLiteStatement.bindLong(3, parsingEntity.getState());
                supportSQLiteStatement.bindLong(4, parsingEntity.getTimestamp());
                if (parsingEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, parsingEntity.getTitle());
                }
                supportSQLiteStatement.bindLong(6, parsingEntity.getProgress());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ParsingEntity>(mDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ParsingEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ParsingEntity parsingEntity) {
                // Only the id is bound, so rows are matched by id alone, and an entity whose id
                // has no row deletes nothing.
                supportSQLiteStatement.bindLong(1, parsingEntity.getSessionId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ParsingEntity>(mDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ParsingEntity` SET `id` = ?,`url` = ?,`status` = ?,`timestamp` = ?,`source` = ?,`sourceColor` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ParsingEntity parsingEntity) {
                supportSQLiteStatement.bindLong(1, parsingEntity.getSessionId());
                if (parsingEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, parsingEntity.getUrl());
                }
                supportSQLiteStatement.bindLong(3, parsingEntity.getState());
                supportSQLiteStatement.bindLong(4, parsingEntity.getTimestamp());
                if (parsingEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, parsingEntity.getTitle());
                }
                supportSQLiteStatement.bindLong(6, parsingEntity.getProgress());
                // The seventh parameter is the WHERE clause's id, the same value as the first, so
                // an update rewrites the row in place without changing its key; OR ABORT makes a
                // constraint conflict throw.
                supportSQLiteStatement.bindLong(7, parsingEntity.getSessionId());
            }
        };
    }


    @Override
    public long[] insert(ParsingEntity... parsingEntityArr) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one row id per entity in argument order; an exception here skips
            // setTransactionSuccessful, so endTransaction rolls back every row of the batch.
            long[] jArrInsertAndReturnIdsArray = this.insertionAdapter.insertAndReturnIdsArray(parsingEntityArr);
            this.database.setTransactionSuccessful();
            return jArrInsertAndReturnIdsArray;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(ParsingEntity... parsingEntityArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the delete once per entity inside the shared transaction.
            this.deletionAdapter.handleMultiple(parsingEntityArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ParsingEntity> loadAll() {
        // Acquires a pooled query with no bind arguments; the finally block closes the cursor and
        // releases the query even if reading throws.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM ParsingEntity", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Column positions are looked up by name once, and each lookup throws if the column is
            // absent from the result.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "url");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "source");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sourceColor");
            // Presized from the row count; an empty table yields an empty list, never null.
            List<ParsingEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                ParsingEntity parsingEntity = new ParsingEntity();
                // Each row is read back with the same property-to-column mapping the adapters
                // bind.
                parsingEntity.setSessionId(cursorQuery.getInt(columnIndexOrThrow));
                parsingEntity.setUrl(cursorQuery.getString(columnIndexOrThrow2));
                parsingEntity.setState(cursorQuery.getInt(columnIndexOrThrow3));
                parsingEntity.setTimestamp(cursorQuery.getLong(columnIndexOrThrow4));
                parsingEntity.setTitle(cursorQuery.getString(columnIndexOrThrow5));
                parsingEntity.setProgress(cursorQuery.getInt(columnIndexOrThrow6));
                arrayList.add(parsingEntity);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public void update(ParsingEntity... parsingEntityArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Applies each entity's UPDATE by its id; an entity whose id matches no row changes
            // nothing.
            this.updateAdapter.handleMultiple(parsingEntityArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
