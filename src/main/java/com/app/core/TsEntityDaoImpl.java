/*
 * Room data access for TSEntity rows grouped by m3u8Id: it inserts entities in a batch and returns
 * their row ids, lists the tsIndex values for one m3u8Id, and deletes every row for one m3u8Id.
 * Each write runs in a transaction, and each statement or query is released in a finally block.
 */
package com.app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class TsEntityDaoImpl implements SelectionCallback2 {
    private final androidx.room.RoomDatabase database;

    private final InsertionAdapter2<TsEntity> insertionAdapter;

    private final SharedStatement deleteAdapter;

    public TsEntityDaoImpl(final androidx.room.RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new InsertionAdapter2<TsEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif passes NULL instead of an id of 0, and OR REPLACE overwrites any row
                // whose key conflicts rather than failing.
                return "INSERT OR REPLACE INTO `TSEntity` (`id`,`m3u8Id`,`tsIndex`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final Statement statement, final TsEntity entity) {
                statement.bindLong(1, entity.getId());
                // Null boxed fields are bound as SQL NULL because unboxing them would throw.
                if (entity.getM3u8Id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getM3u8Id());
                }
                if (entity.getTsIndex() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getTsIndex());
                }
            }
        };
        this.deleteAdapter = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TSEntity WHERE m3u8Id = ?";
                return _query;
            }
        };
    }

    @Override
    public void onSelect(final int m3u8Id) {
        // Throws if called inside a suspending transaction, where this blocking call is not
        // allowed.
        this.database.assertNotSuspendingTransaction();
        // The shared delete statement must be released in the finally block so it can be reused.
        final Statement _stmt = this.deleteAdapter.acquire();
        _stmt.bindLong(1, m3u8Id);
        this.database.beginTransaction();
        try {
            // Deletes every row with this m3u8Id; no matching rows is not an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(_stmt);
        }
    }

    @Override
    public List<Integer> getIndices(final int m3u8Id) {
        final String _sql = "SELECT tsIndex FROM TSEntity WHERE m3u8Id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, m3u8Id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // A null tsIndex becomes a null entry in the list, and an unknown m3u8Id gives an
            // empty list.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] computeIds(final TsEntity... ts) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // back the whole batch.
            final long[] _result = this.insertionAdapter.insertAndReturnIds(ts);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
