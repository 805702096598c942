/*
 * Persists DownloadInfo objects in the Downloads table through Room. Three adapters are built once
 * in the constructor and turn an object into statement parameters for insert-or-replace, delete by
 * id and update by id. Three query methods turn cursor rows back into objects, using the same
 * pairing of getters and columns. Every write runs its adapter inside a transaction on the shared
 * database handle, so a batch either commits whole or rolls back. Each query closes its cursor and
 * releases its pooled statement in a finally block, and getDownloadsById reuses getById rather
 * than running its own query.
 */
package com.app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Room database handle shared by the three adapters and every query; writes open transactions
     * on it and reads pass it to DBUtil.query.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Compiles the INSERT OR REPLACE statement once and reuses it across calls; only insert uses
     * it.
     */
    private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

    /**
     * Binds only the id parameter of the DELETE; only delete uses it.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadInfo> __deletionAdapterOfDownloadInfo;

    /**
     * Binds all fifteen columns plus the WHERE key; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadInfo> __updateAdapterOfDownloadInfo;

    public DownloadDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL for the id column, while any other value
                // is written as it is. OR REPLACE means a row that conflicts on a unique key is
                // deleted and replaced rather than raising an error.
                return "INSERT OR REPLACE INTO `Downloads` (`id`,`url`,`deleteFile`,`path`,`mimetype`,`mNumFailed`,`status`,`allowedNetworkTypes`,`lastModified`,`useragent`,`totalBytes`,`currentBytes`,`etag`,`speed`,`redirectUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
                // Parameter positions follow the column list in createQuery: 1 is id, 2 is url,
                // and so on up to 15 for redirectUrl. The read methods pair each column with the
                // setter that matches the getter bound here. Moving a getter to another position
                // must therefore be mirrored in getAll, getByState and getById, or values come
                // back in the wrong fields.
                stmt.bindLong(1, value.getStatus());
                // bindString rejects null, so each nullable String goes through bindNull instead;
                // the read side then gets null back from getString.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                // Primitive getters can't return null, so numeric columns are bound directly, with
                // ints widened to long for bindLong.
                stmt.bindLong(3, value.getProgress());
                if (value.getFilePath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFilePath());
                }
                if (value.getThumbUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumbUrl());
                }
                stmt.bindLong(6, value.getErrorCode());
                stmt.bindLong(7, value.getSpeed());
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getTotalSize());
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVideoUrl());
                }
                stmt.bindLong(11, value.getLastModified());
                stmt.bindLong(12, value.getDownloadedBytes());
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                stmt.bindLong(14, value.getQuality());
                if (value.getMimeType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMimeType());
                }
            }
        };
        this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
            @Override
            protected String createQuery() {
                // Deletion matches on the id column only; every other field of the passed object
                // is ignored.
                return "DELETE FROM `Downloads` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
                // Must bind the same getter that position 1 of the insert and update adapters
                // writes to id, or the WHERE clause looks up a different key from the one stored.
                stmt.bindLong(1, value.getStatus());
            }
        };
        this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation throw out of handleMultiple. That leaves
                // update's transaction unmarked, so endTransaction rolls back every row of the
                // batch. Unlike the insert, no nullif is applied here, so a 0 is written into id
                // as 0.
                return "UPDATE OR ABORT `Downloads` SET `id` = ?,`url` = ?,`deleteFile` = ?,`path` = ?,`mimetype` = ?,`mNumFailed` = ?,`status` = ?,`allowedNetworkTypes` = ?,`lastModified` = ?,`useragent` = ?,`totalBytes` = ?,`currentBytes` = ?,`etag` = ?,`speed` = ?,`redirectUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
                stmt.bindLong(1, value.getStatus());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                stmt.bindLong(3, value.getProgress());
                if (value.getFilePath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFilePath());
                }
                if (value.getThumbUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumbUrl());
                }
                stmt.bindLong(6, value.getErrorCode());
                stmt.bindLong(7, value.getSpeed());
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getTotalSize());
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVideoUrl());
                }
                stmt.bindLong(11, value.getLastModified());
                stmt.bindLong(12, value.getDownloadedBytes());
                if (value.getName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getName());
                }
                stmt.bindLong(14, value.getQuality());
                if (value.getMimeType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMimeType());
                }
                // Position 16 is the WHERE key and is bound from the same getter as position 1, so
                // SET id = ? rewrites the key to the value it is matched on. An object with no
                // stored row under that key updates nothing and raises no error.
                stmt.bindLong(16, value.getStatus());
            }
        };
    }

    @Override
    public List<DownloadInfo> getAll() {
        // Unfiltered read of the whole table; an empty table gives an empty list, never null.
        final String _sql = "SELECT * FROM Downloads";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here when called from inside a suspending transaction, since this blocking
        // call can't take part in it.
        __db.assertNotSuspendingTransaction();
        // Runs the query synchronously. The false argument tells DBUtil not to copy the cursor
        // into memory first, so rows are read live and the cursor must be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name once, before the loop. A missing column throws
            // IllegalArgumentException instead of reading the wrong slot.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFile");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumFailed");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedNetworkTypes");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "useragent");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectUrl");
            // Capacity is the cursor's row count, so adding every row never has to grow the list.
            final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadInfo _item;
                _item = new DownloadInfo();
                final int _tmpId;
                // Each column goes to the setter whose getter fed the same position in the
                // adapters, e.g. the id column feeds setStatus and the url column feeds setTitle.
                // An object inserted and then read back therefore carries the same values.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setStatus(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfVideoUrl);
                _item.setTitle(_tmpTitle);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _item.setProgress(_tmpProgress);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                final String _tmpThumbUrl;
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                _item.setThumbUrl(_tmpThumbUrl);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _item.setErrorCode(_tmpErrorCode);
                final int _tmpSpeed;
                _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
                _item.setSpeed(_tmpSpeed);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpTotalSize;
                // Columns whose setters take long are read with getLong; getInt would cut off
                // values above 2147483647, such as a size of 3000000000 bytes.
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final String _tmpVideoUrl;
                _tmpVideoUrl = _cursor.getString(_cursorIndexOfTitle);
                _item.setVideoUrl(_tmpVideoUrl);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item.setLastModified(_tmpLastModified);
                final long _tmpDownloadedBytes;
                _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
                _item.setDownloadedBytes(_tmpDownloadedBytes);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                _item.setQuality(_tmpQuality);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.setMimeType(_tmpMimeType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement is returned to Room's pool even when a column
            // lookup or setter throws; the statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * setTransactionSuccessful is reached only when the adapter call returns without throwing, while endTransaction runs on
     * every path. New work that must share that outcome belongs between the two, inside the try.
     */
    @Override
    public long[] insert(DownloadInfo... downloadList) {
        // Checked before the transaction opens, so a misplaced call fails without leaving a
        // transaction half begun.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one rowid per object, in argument order. An empty varargs call returns an
            // empty array and still commits an empty transaction.
            long[] _result = __insertionAdapterOfDownloadInfo.insertAndReturnIdsArray(downloadList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DownloadInfo> getByState(int state) {
        // Same row mapping as getAll, restricted to rows whose status column equals state; no
        // match gives an empty list.
        final String _sql = "SELECT * FROM Downloads WHERE status = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int state widens to long for the single ? at index 1; the 1 passed to acquire
        // reserves that one argument slot.
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFile");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumFailed");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedNetworkTypes");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "useragent");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectUrl");
            final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadInfo _item;
                _item = new DownloadInfo();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setStatus(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfVideoUrl);
                _item.setTitle(_tmpTitle);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _item.setProgress(_tmpProgress);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                final String _tmpThumbUrl;
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                _item.setThumbUrl(_tmpThumbUrl);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _item.setErrorCode(_tmpErrorCode);
                final int _tmpSpeed;
                _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
                _item.setSpeed(_tmpSpeed);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final String _tmpVideoUrl;
                _tmpVideoUrl = _cursor.getString(_cursorIndexOfTitle);
                _item.setVideoUrl(_tmpVideoUrl);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item.setLastModified(_tmpLastModified);
                final long _tmpDownloadedBytes;
                _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
                _item.setDownloadedBytes(_tmpDownloadedBytes);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                _item.setQuality(_tmpQuality);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.setMimeType(_tmpMimeType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadInfo getById(long id) {
        // LIMIT 1 keeps at most one row in the cursor, so moveToFirst is the only move needed.
        final String _sql = "SELECT * FROM Downloads WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFile");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumFailed");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedNetworkTypes");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "useragent");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectUrl");
            final DownloadInfo _result;
            // moveToFirst returns false on an empty result, which is the only path to a null
            // return.
            if (_cursor.moveToFirst()) {
                _result = new DownloadInfo();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setStatus(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfVideoUrl);
                _result.setTitle(_tmpTitle);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.setFilePath(_tmpFilePath);
                final String _tmpThumbUrl;
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                _result.setThumbUrl(_tmpThumbUrl);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmpErrorCode);
                final int _tmpSpeed;
                _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
                _result.setSpeed(_tmpSpeed);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _result.setTotalSize(_tmpTotalSize);
                final String _tmpVideoUrl;
                _tmpVideoUrl = _cursor.getString(_cursorIndexOfTitle);
                _result.setVideoUrl(_tmpVideoUrl);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _result.setLastModified(_tmpLastModified);
                final long _tmpDownloadedBytes;
                _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
                _result.setDownloadedBytes(_tmpDownloadedBytes);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                _result.setQuality(_tmpQuality);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.setMimeType(_tmpMimeType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(DownloadInfo... downloadList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per object. Its count of changed rows is
            // discarded, so callers can't tell whether any row matched.
            __updateAdapterOfDownloadInfo.handleMultiple(downloadList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(DownloadInfo... downloads) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Starts at 0, so an empty varargs call returns 0. The sum counts only rows the DELETE
            // statements actually removed, so objects with no matching row add nothing.
            int _total = 0;
            _total += __deletionAdapterOfDownloadInfo.handleMultiple(downloads);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * At most one row, as getById finds it.
     */
    @Override
    public List<DownloadInfo> getDownloadsById(int downloadId) {
        // A fresh mutable list, left empty when no row matches.
        final List<DownloadInfo> _result = new ArrayList<DownloadInfo>();
        // The int id widens to long for getById, so the same key lookup and LIMIT 1 apply here.
        final DownloadInfo _row = getById(downloadId);
        if (_row != null) {
            _result.add(_row);
        }
        return _result;
    }
}
