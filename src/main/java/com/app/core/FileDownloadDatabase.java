/*
 * Stores download records and their per-connection ranges in two SQLite tables. filedownloader is
 * keyed by _id, and filedownloaderConnection by id plus connectionIndex; both go through one
 * writable handle opened when the object is built. Single-field updates write only the columns
 * they touch through updateById, while update and find give a whole-model upsert and lookup via
 * fromCursor. Batch works with RecordIterator: iterating the table marks rows to drop, and put
 * collects replacements. commit then deletes the marked rows and rewrites the collected models and
 * their connections in one transaction.
 */
package com.app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileDownloadDatabase implements DownloadDatabase {
  /**
   * Opened once per instance at construction; every method here shares this handle and none closes
   * it.
   */
  private final SQLiteDatabase database = new DatabaseHelper(ConnectionCreator.getAppContext()).getWritableDatabase();

  /**
   * The event and begin callbacks are accepted but do nothing in this store.
   */
  @Override
  public void onEvent(int id) {
  }

  @Override
  public void onBegin(int id) {
  }

  public void insert(FileDownloadModel model) {
    database.insert("filedownloader", null, model.toContentValues());
  }

  @Override
  public void insertConnection(ConnectionModel connectionModel) {
    database.insert("filedownloaderConnection", null, connectionModel.toContentValues());
  }

  @Override
  public void deleteConnections(int id) {
    // Drops every connection row stored for the download id.
    database.execSQL("DELETE FROM filedownloaderConnection WHERE id = " + id);
  }

  @Override
  public void clear() {
    database.delete("filedownloader", null, null);
    database.delete("filedownloaderConnection", null, null);
  }

  @Override
  public boolean remove(int id) {
    // True when at least one row with that _id was deleted, false when none existed.
    return database.delete("filedownloader", "_id = ?",
        new String[]{String.valueOf(id)}
    ) != 0;
  }

  @Override
  public void removeAt(int id, long index) {
    // remove from model db only
    remove(id);
  }

  @Override
  public void update(FileDownloadModel model) {

    // A null model is logged and ignored rather than thrown.
    if (model == null) {
      Logger2.warn(this, "update but model == null!");
      return;
    }

    // Upsert: an existing row is updated in place; otherwise the model is inserted as a new row.
    if (find(model.getId()) != null) {
      final ContentValues values = model.toContentValues();
      database.update("filedownloader", values, "_id = ? ",
          new String[]{String.valueOf(model.getId())});
    } else {
      insert(model);
    }
  }

  @Override
  public void updateConnectionCount(int id, int connectionCount) {
    final ContentValues values = new ContentValues();
    values.put("connectionCount", connectionCount);
    // Touches only connectionCount; a missing id updates no rows and reports nothing.
    database.update("filedownloader", values, "_id = ? ",
        new String[]{Integer.toString(id)});
  }

  private void updateById(final int id, final ContentValues values) {
    database.update("filedownloader", values, "_id = ? ",
        new String[]{String.valueOf(id)});
  }

  @Override
  public void updateConnectionOffset(int id, int ordinal, long offset) {
    final ContentValues values = new ContentValues();
    values.put("currentOffset", offset);
    // Targets the single connection row matching both the download id and its connectionIndex
    // ordinal.
    database.update("filedownloaderConnection", values, "id = ? AND connectionIndex = ?",
        new String[]{Integer.toString(id), Integer.toString(ordinal)});
  }

  @Override
  public void updatePending(int id, long sofar) {
    final ContentValues values = new ContentValues();
    // Stores the fixed status code -2 together with the bytes reached so far; updateStarted,
    // updateError, updateErrorWithProgress and updateSofar write 2, 5, -1 and 3 in the same way.
    values.put("status", (byte) -2);
    values.put("sofar", sofar);
    updateById(id, values);
  }

  @Override
  public void updateStarted(int id, long total, String etag, String fileName) {
    final ContentValues values = new ContentValues();
    values.put("status", (byte) 2);
    values.put("total", total);
    values.put("etag", etag);
    values.put("filename", fileName);
    updateById(id, values);
  }

  @Override
  public void updateError(int id, Throwable ex) {
    final ContentValues values = new ContentValues();
    // The stored message comes from ex.toString(), so a null ex throws a NullPointerException
    // here.
    values.put("errMsg", ex.toString());
    values.put("status", (byte) 5);
    updateById(id, values);
  }

  @Override
  public void updateErrorWithProgress(int id, Throwable ex, long sofar) {
    final ContentValues values = new ContentValues();
    values.put("errMsg", ex.toString());
    values.put("status", (byte) -1);
    values.put("sofar", sofar);
    updateById(id, values);
  }

  @Override
  public void updateSofar(int id, long sofar) {
    final ContentValues values = new ContentValues();
    values.put("status", (byte) 3);
    values.put("sofar", sofar);
    updateById(id, values);
  }

  @Override
  public void updateProgress(int id, String etag, long sofar, long total, int connectionCount) {

    // Leaves status untouched, unlike the other progress writers.
    final ContentValues values = new ContentValues();
    values.put("sofar", sofar);
    values.put("total", total);
    values.put("etag", etag);
    values.put("connectionCount", connectionCount);

    updateById(id, values);
  }

  @Override
  public FileDownloadModel find(int id) {
    Cursor cursor = null;
    try {
      cursor = database.rawQuery(FileNameGenerator.format("SELECT * FROM %s WHERE %s = ?",
              "filedownloader",
              "_id"),
          new String[]{Integer.toString(id)});

      // Only the first matching row is read; with none, control falls through to return null.
      if (cursor.moveToNext()) {
        final FileDownloadModel model = fromCursor(cursor);
        return model;
      }
    } finally {
      // Closed even when rawQuery or mapping throws; the null check covers rawQuery failing before
      // the assignment.
      if (cursor != null) {
        cursor.close();
      }
    }

    return null;
  }

  @Override
  public List<ConnectionModel> findConnections(int id) {
    final List<ConnectionModel> connectionList = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = database.rawQuery(FileNameGenerator.format("SELECT * FROM %s WHERE %s = ?",
              "filedownloaderConnection",
              "id"),
          new String[]{Integer.toString(id)});

      // Yields an empty list when the download has no connection rows; each model takes its id
      // from the argument rather than from the row.
      while (cursor.moveToNext()) {
        final ConnectionModel model = new ConnectionModel();
        model.setId(id);
        model.setIndex(cursor.getInt(cursor.getColumnIndex("connectionIndex")));
        model.setStartOffset(cursor.getLong(cursor.getColumnIndex("startOffset")));
        model.setCurrentOffset(cursor.getLong(cursor.getColumnIndex("currentOffset")));
        model.setEndOffset(cursor.getLong(cursor.getColumnIndex("endOffset")));
        connectionList.add(model);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return connectionList;
  }

  @Override
  public DownloadDatabase.Batch createBatch() {
    return new Batch();
  }

  public DownloadDatabase.Batch createBatchWith(SparseArray<FileDownloadModel> originalValue, SparseArray<List<ConnectionModel>> originalConnections) {
    return new Batch(originalValue, originalConnections);
  }

  private static FileDownloadModel fromCursor(Cursor cursor) {
    final FileDownloadModel model = new FileDownloadModel();
    model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
    model.setPath(cursor.getString(cursor.getColumnIndex("path")),
        cursor.getShort(cursor.getColumnIndex("pathAsDirectory")) == 1);
    // status is read as a short and narrowed to a byte.
    model.setStatus((byte) cursor.getShort(cursor.getColumnIndex("status")));
    model.setSoFar(cursor.getLong(cursor.getColumnIndex("sofar")));
    model.setTotal(cursor.getLong(cursor.getColumnIndex("total")));
    model.setErrMsg(cursor.getString(cursor.getColumnIndex("errMsg")));
    model.setETag(cursor.getString(cursor.getColumnIndex("etag")));
    model.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
    model.setConnectionCount(cursor.getInt(cursor.getColumnIndex("connectionCount")));

    return model;
  }

  /**
   * Walks every filedownloader row over one open cursor; deleteMarked must run afterwards to close
   * it and apply the removals.
   */
  class RecordIterator implements Iterator<FileDownloadModel> {

    private final Cursor cursor;
    private final List<Integer> removeIds = new ArrayList<>();
    /**
     * Id of the record most recently returned by next, which remove marks.
     */
    private int maxId;

    RecordIterator() {
      this.cursor = database.rawQuery("SELECT * FROM filedownloader", null);
    }

    @Override
    public boolean hasNext() {
      // Advances the cursor, so call hasNext exactly once before each next; a second call skips a
      // row.
      return cursor.moveToNext();
    }

    @Override
    public FileDownloadModel next() {
      final FileDownloadModel model = fromCursor(cursor);
      maxId = model.getId();
      return model;
    }

    @Override
    public void remove() {
      // Only queues the id; nothing is deleted until deleteMarked, and removing twice queues the
      // id twice.
      removeIds.add(maxId);
    }

    void deleteMarked() {
      cursor.close();

      if (!removeIds.isEmpty()) {
        // The ids become a comma list, for example [3, 7] gives "3, 7", which fills the IN clause
        // of both deletes.
        final String removeIdsString = TextUtils.join(", ", removeIds);
        if (Logger2.enabled) {
          Logger2.debug(this, "delete %s", removeIdsString);
        }

        database.execSQL(
            FileNameGenerator.format("DELETE FROM %s WHERE %s IN (%s);",
                "filedownloader",
                "_id",
                removeIdsString));
        database.execSQL(FileNameGenerator.format("DELETE FROM %s WHERE %s IN (%s);",
            "filedownloaderConnection", "id", removeIdsString));
      }
    }
  }

  /**
   * Collects replacement models and applies them in commit, together with the rows marked during
   * iteration.
   */
  public class Batch implements DownloadDatabase.Batch {
    private final SparseArray<FileDownloadModel> originalValues;
    /**
     * Output map that commit fills with each original's connection rows; null when built with the
     * no-arg constructor.
     */
    private final SparseArray<List<ConnectionModel>> connections;
    private final SparseArray<FileDownloadModel> newValues;
    private RecordIterator currentIterator;

    Batch() {
      this(null, null);
    }

    Batch(SparseArray<FileDownloadModel> originalValue,
          SparseArray<List<ConnectionModel>> originalConnections) {
      newValues = new SparseArray<>();
      this.originalValues = originalValue;
      this.connections = originalConnections;
    }

    @Override
    public void put(int key, FileDownloadModel newValue) {
      newValues.put(key, newValue);
    }

    @Override
    public void putOriginal(FileDownloadModel originalValue) {
      // Ignored when the batch was built without an original map.
      if (originalValues != null) {
        originalValues.put(originalValue.getId(), originalValue);
      }
    }

    @Override
    public void discard(FileDownloadModel value) {
    }

    @Override
    public Iterator<FileDownloadModel> iterator() {
      // Each call opens a new cursor and replaces the previous iterator, so commit applies only
      // the newest iterator's marks.
      currentIterator = new RecordIterator();
      return currentIterator;
    }

    @Override
    public void commit() {

      if (currentIterator != null) {
        // Marked deletions run first and outside the transaction opened below.
        currentIterator.deleteMarked();
      }

      final int size = newValues.size();
      if (size < 0) {
        return;
      }

      int key;
      FileDownloadModel value;
      database.beginTransaction();
      try {
        for (int i = 0; i < size; i++) {
          key = newValues.keyAt(i);
          value = newValues.get(key);

          // Delete-then-insert replaces the whole row, so the stored row holds only what
          // toContentValues writes for the model.
          database.delete("filedownloader", "_id = ?",
              new String[]{String.valueOf(key)}
          );
          database.insert("filedownloader", null, value.toContentValues());

          // save connection
          if (value.getConnectionCount() > 1) {
            // Connections are re-read for key and written back under the model's own id, which
            // moves them when value.getId() differs from key.
            final List<ConnectionModel> modelList = findConnections(key);
            if (modelList.size() > 0) {
              database.delete("filedownloaderConnection", "id = ?",
                  new String[]{String.valueOf(key)}
              );

              for (ConnectionModel model : modelList) {
                model.setId(value.getId());
                database.insert("filedownloaderConnection", null, model.toContentValues());
              }
            }
          }
        }

        if (originalValues != null && connections != null) {
          // query all original.
          final int originalSize = originalValues.size();
          for (int i = 0; i < originalSize; i++) {
            // Keys by the model's own id, not by the map key at i.
            key = originalValues.valueAt(i).getId();
            final List<ConnectionModel> modelList = findConnections(key);
            if (modelList != null && modelList.size() > 0) {
              connections.put(key, modelList);
            }
          }
        }

        // Reached only when every write succeeded; otherwise endTransaction rolls back the
        // replacements.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }
  }
}
