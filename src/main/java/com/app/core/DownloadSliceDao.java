/*
 * Room data access for DownloadSlice rows. Prebuilt adapters hold the insert, delete-by-id, update
 * and delete-by-downloadId statements, while the two queries are built on each call. Writes run
 * inside a transaction that commits only after setTransactionSuccessful is reached. Reads map each
 * cursor row back onto a new DownloadSlice through its setters. Every method releases its cursor,
 * query or shared statement in a finally block, so a failing statement still gives them back.
 */
package com.app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the DownloadSlice table. DownloadSlice getters map in order to id, downloadId,
 * currentLength, startLength and endLength.
 */
public final class DownloadSliceDao implements SliceDao {
  /**
   * Database that every adapter is bound to; it also owns the transactions opened here.
   */
  private final RoomDatabase database;
  private final EntityInsertionAdapter<DownloadSlice> insertAdapter;
  private final EntityDeletionOrUpdateAdapter<DownloadSlice> deleteAdapter;
  private final EntityDeletionOrUpdateAdapter<DownloadSlice> updateAdapter;
  /**
   * One compiled statement reused across calls; delete acquires it and releases it around each
   * use.
   */
  private final SharedSQLiteStatement deleteByDownloadIdAdapter;

  public DownloadSliceDao(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<DownloadSlice>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid, while a nonzero id
        // that already exists replaces that row.
        return "INSERT OR REPLACE INTO `DownloadSlice` (`id`,`downloadId`,`currentLength`,`startLength`,`endLength`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DownloadSlice value) {
        statement.bindLong(1, value.getOffsetX());
        statement.bindLong(2, value.getOffsetY());
        statement.bindLong(3, value.getDownTime());
        statement.bindLong(4, value.getEventTime());
        statement.bindLong(5, value.getLastEventTime());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DownloadSlice>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DownloadSlice` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DownloadSlice value) {
        statement.bindLong(1, value.getOffsetX());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadSlice>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DownloadSlice` SET `id` = ?,`downloadId` = ?,`currentLength` = ?,`startLength` = ?,`endLength` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DownloadSlice value) {
        statement.bindLong(1, value.getOffsetX());
        statement.bindLong(2, value.getOffsetY());
        statement.bindLong(3, value.getDownTime());
        statement.bindLong(4, value.getEventTime());
        statement.bindLong(5, value.getLastEventTime());
        // The id is bound a second time as the WHERE key, so an update rewrites only the row whose
        // id equals the slice's current id.
        statement.bindLong(6, value.getOffsetX());
      }
    };
    this.deleteByDownloadIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM DownloadSlice WHERE downloadId = ?";
      }
    };
  }

  @Override
  public void insert(DownloadSlice... slices) {
    // Room assertion run before the blocking transaction is opened.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All slices go in one transaction, so a failure on any of them rolls back the whole batch.
      this.insertAdapter.insert(slices);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<DownloadSlice> getEntries(int downloadId) {
    RoomSQLiteQuery id = RoomSQLiteQuery.acquire("SELECT * FROM DownloadSlice WHERE downloadId = ?", 1);
    id.bindLong(1, downloadId);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.database, id, false, null);
    try {
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "currentLength");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "startLength");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "endLength");
      // Sized to the row count; the list is empty, not null, when no slice has this downloadId.
      List<DownloadSlice> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        DownloadSlice downloadSlice = new DownloadSlice();
        // The id and downloadId columns are read as int, and the three length columns as long.
        downloadSlice.setOffsetX(cursor.getInt(columnIndexOrThrow));
        downloadSlice.setOffsetY(cursor.getInt(columnIndexOrThrow2));
        downloadSlice.setDownTime(cursor.getLong(columnIndexOrThrow3));
        downloadSlice.setEventTime(cursor.getLong(columnIndexOrThrow4));
        downloadSlice.setLastEventTime(cursor.getLong(columnIndexOrThrow5));
        arrayList.add(downloadSlice);
      }
      return arrayList;
    } finally {
      cursor.close();
      // Releasing hands the query object back to Room's pool, so it must not be touched after
      // this.
      id.release();
    }
  }

  @Override
  public long[] insertAndGetIds(DownloadSlice... slices) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Row ids come back in the same order as the slices, including the ids SQLite assigned to
      // slices whose id was 0.
      long[] ids = this.insertAdapter.insertAndReturnIdsArray(slices);
      this.database.setTransactionSuccessful();
      return ids;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public DownloadSlice find(int downloadId, long start, long end) {
    DownloadSlice downloadSlice;
    // Matches exact start and end lengths, for example downloadId 4 with range 0 to 1023; LIMIT 1
    // keeps only the first match.
    RoomSQLiteQuery id = RoomSQLiteQuery.acquire("SELECT * FROM DownloadSlice WHERE downloadId = ? AND startLength = ? AND endLength = ? LIMIT 1", 3);
    id.bindLong(1, downloadId);
    id.bindLong(2, start);
    id.bindLong(3, end);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.database, id, false, null);
    try {
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "currentLength");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "startLength");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "endLength");
      if (cursor.moveToFirst()) {
        downloadSlice = new DownloadSlice();
        downloadSlice.setOffsetX(cursor.getInt(columnIndexOrThrow));
        downloadSlice.setOffsetY(cursor.getInt(columnIndexOrThrow2));
        downloadSlice.setDownTime(cursor.getLong(columnIndexOrThrow3));
        downloadSlice.setEventTime(cursor.getLong(columnIndexOrThrow4));
        downloadSlice.setLastEventTime(cursor.getLong(columnIndexOrThrow5));
      } else {
        // No row with that exact range gives null rather than an empty slice.
        downloadSlice = null;
      }
      return downloadSlice;
    } finally {
      cursor.close();
      id.release();
    }
  }

  @Override
  public void delete(int downloadId) {
    this.database.assertNotSuspendingTransaction();
    // The shared compiled statement is handed out here, and the finally block must release it so
    // later calls can reuse it.
    SupportSQLiteStatement statement = this.deleteByDownloadIdAdapter.acquire();
    statement.bindLong(1, downloadId);
    this.database.beginTransaction();
    try {
      // Removes every slice of the download in one statement; zero matching rows is not an error.
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByDownloadIdAdapter.release(statement);
    }
  }
}
