/*
 * Stores media records in the CalendarEvent table through Room's runtime. The constructor builds
 * an insert, a delete and an update statement adapter, each binding a record's fields to numbered
 * placeholders in column order. Each write runs its adapter inside its own transaction, while both
 * reads go through one query helper that maps every cursor row back into a fresh CalendarEvent.
 * findById looks records up by the download task id kept in priority, not by the eventId key.
 * Every method first asserts it is not called inside a suspending Room transaction.
 */
package com.app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation Room would generate for ResourceDao over the `CalendarEvent` table (one
 * column per field of the record, eventId the key).
 */
public final class ResourceDaoImpl implements ResourceDao {
    /**
     * The statements below rely on this schema. Its thirteen column names and their order must
     * match the placeholders in each adapter and the names read back in query.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `CalendarEvent` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `category` TEXT, `title` TEXT, `name` TEXT, `startOffset` INTEGER NOT NULL, `endOffset` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `location` TEXT, `description` TEXT, `color` INTEGER NOT NULL, `kind` INTEGER NOT NULL)";

    /**
     * Shared by all adapters and queries; each write opens and closes its own transaction on it.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter<CalendarEvent> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CalendarEvent> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<CalendarEvent> updateAdapter;

    public ResourceDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<CalendarEvent>(db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an eventId of 0 into NULL, so a new record gets an
                // AUTOINCREMENT id. Any other eventId replaces the row with that key instead of
                // failing.
                return "INSERT OR REPLACE INTO `CalendarEvent` (`eventId`,`subject`,`category`,`title`,`name`,`startOffset`,`endOffset`,`timestamp`,`priority`,`location`,`description`,`color`,`kind`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
                stmt.bindLong(1, value.getEventId());
                // The text columns accept NULL, so a null field is bound as NULL; bindString would
                // throw on a null value.
                if (value.getSubject() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSubject());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                // The NOT NULL integer columns are always bound as longs and never receive NULL.
                stmt.bindLong(6, value.getStartOffset());
                stmt.bindLong(7, value.getEndOffset());
                stmt.bindLong(8, value.getTimestamp());
                stmt.bindLong(9, value.getPriority());
                if (value.getLocation() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLocation());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDescription());
                }
                stmt.bindLong(12, value.getColor());
                stmt.bindLong(13, value.getKind());
            }
        };
        // Deletion matches only on the eventId key; the other fields of the given record are
        // ignored.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CalendarEvent>(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `CalendarEvent` WHERE `eventId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
                stmt.bindLong(1, value.getEventId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CalendarEvent>(db) {
            @Override
            protected String createQuery() {
                // eventId is bound twice: placeholder 1 writes it and placeholder 14 selects the
                // row, so the key stays as it was. OR ABORT makes a constraint failure abort the
                // statement.
                return "UPDATE OR ABORT `CalendarEvent` SET `eventId` = ?,`subject` = ?,`category` = ?,`title` = ?,`name` = ?,`startOffset` = ?,`endOffset` = ?,`timestamp` = ?,`priority` = ?,`location` = ?,`description` = ?,`color` = ?,`kind` = ? WHERE `eventId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
                stmt.bindLong(1, value.getEventId());
                if (value.getSubject() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSubject());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                stmt.bindLong(6, value.getStartOffset());
                stmt.bindLong(7, value.getEndOffset());
                stmt.bindLong(8, value.getTimestamp());
                stmt.bindLong(9, value.getPriority());
                if (value.getLocation() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLocation());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDescription());
                }
                stmt.bindLong(12, value.getColor());
                stmt.bindLong(13, value.getKind());
                // A record whose eventId matches no row updates nothing.
                stmt.bindLong(14, value.getEventId());
            }
        };
    }

    @Override
    public List<CalendarEvent> loadAllResource() {
        // There are zero bound arguments and no ORDER BY, so rows come back in whatever order
        // SQLite returns them.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM CalendarEvent", 0));
    }

    @Override
    public CalendarEvent findById(int downloadId) {
        // Matches on the priority column, where the download task id is kept. If several rows
        // share that id, the first row the cursor returns wins, and that order is not defined.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM CalendarEvent WHERE priority = ?", 1);
        statement.bindLong(1, downloadId);
        List<CalendarEvent> found = query(statement);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Returns the new row id; as with Room, the record's eventId is left to the caller.
     */
    @Override
    public long insert(CalendarEvent resource) {
        db.assertNotSuspendingTransaction();
        // The commit only happens if setTransactionSuccessful is reached. An exception from the
        // adapter skips that call, and endTransaction in finally then rolls the write back.
        db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted or replacing row; the record object itself
            // is not given the new id.
            long id = insertionAdapter.insertAndReturnId(resource);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(CalendarEvent resource) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns the number of rows changed, so 0 means no row had this eventId.
            int rows = updateAdapter.handle(resource);
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(CalendarEvent resource) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Uses the same transaction pattern as update. The count is 0 or 1 because eventId is
            // the primary key.
            int rows = deletionAdapter.handle(resource);
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    private List<CalendarEvent> query(RoomSQLiteQuery statement) {
        db.assertNotSuspendingTransaction();
        // false takes the cursor as it is rather than a copied one, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // The list is presized to the row count; an empty table gives an empty list, never
            // null.
            List<CalendarEvent> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CalendarEvent item = new CalendarEvent();
                // Columns are looked up by name for every row, so the column order of SELECT *
                // does not matter. A missing column throws IllegalArgumentException.
                item.setEventId(cursor.getInt(cursor.getColumnIndexOrThrow("eventId")));
                item.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
                item.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
                item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                item.setStartOffset(cursor.getInt(cursor.getColumnIndexOrThrow("startOffset")));
                item.setEndOffset(cursor.getInt(cursor.getColumnIndexOrThrow("endOffset")));
                item.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                item.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("priority")));
                item.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("location")));
                item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                item.setColor(cursor.getInt(cursor.getColumnIndexOrThrow("color")));
                item.setKind(cursor.getInt(cursor.getColumnIndexOrThrow("kind")));
                result.add(item);
            }
            return result;
        } finally {
            // Both steps always run: the cursor is closed and the statement goes back to Room's
            // pool, so it must not be reused after query returns.
            cursor.close();
            statement.release();
        }
    }
}
