/*
 * Keeps history rows (url, title, time) in a SQLite table and exposes them through RxJava types.
 * Each public method wraps a private static worker in Completable.fromAction or
 * Single.fromCallable. No SQL runs until the caller subscribes, and the work then runs on whatever
 * thread that subscription uses. Every worker reaches the database through getDatabase3, which
 * reads its handle from databaseDelegate. save performs an upsert keyed on url, and both queries
 * return entries newest first by the time column.
 */
package com.app.core;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import io.reactivex.Completable;
import io.reactivex.Single;

public final class HistoryDatabase extends SQLiteOpenHelper implements HistoryStore {

    /**
     * Property metadata passed as the key to databaseDelegate.getValue; index 0 describes the
     * database property read by getDatabase3.
     */
    static final KProperty<Object>[] databaseDelegates = new KProperty[]
            {
        Reflection.property1(new PropertyReference1Impl(HistoryDatabase.class, "database",
                "getDatabase()Landroid/database/sqlite/SQLiteDatabase;", 0))};
    public static final Companion Companion = new Companion(null);
    private final ReadOnlyProperty databaseDelegate = CacheDbFactory.createHelperFactory();

    public HistoryDatabase(Application application) {
        // Opens the database named "historyManager" at schema version 2; a stored older version
        // makes SQLiteOpenHelper call onUpgrade.
        super(application, "historyManager", null, 2);
        Intrinsics.checkNotNullParameter(application, "application");

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Reads url, title and time by column positions 1, 2 and 3. This matches only because every
     * caller queries with a null projection, so columns come back in creation order with id at
     * position 0.
     */
    private final HistoryEntry readEntry(Cursor cursor) {
        String url = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(url, "getString(1)");
        String title = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(title, "getString(2)");
        long timestamp = cursor.getLong(3);
        return new HistoryEntry(url, title, timestamp);

    }

    /**
     * Deletes every row, using a null where clause, and then closes the handle obtained from
     * getDatabase3.
     */
    private static final void clearAll(HistoryDatabase historyDatabase) {
        Intrinsics.checkNotNullParameter(historyDatabase, "");
        SQLiteDatabase database = historyDatabase.getDatabase3();
        database.delete("history", null, null);
        database.close();

    }

    /**
     * Removes every row whose url matches exactly, so several rows with the same url are all
     * removed together.
     */
    private static final void deleteByUrl(HistoryDatabase historyDatabase, String str) {
        Intrinsics.checkNotNullParameter(historyDatabase, "");
        Intrinsics.checkNotNullParameter(str, "");

        historyDatabase.getDatabase3().delete("history", "url = ?", new String[]{str});

    }

    private static final List queryByKeyword(String query, HistoryDatabase historyDatabase) {
        Intrinsics.checkNotNullParameter(query, "$query");
        Intrinsics.checkNotNullParameter(historyDatabase, "");

        // Wraps the query in % wildcards so it matches anywhere; for example, "news" becomes
        // "%news%". Any % or _ typed inside the query also acts as a LIKE wildcard.
        String pattern = "%" + query + "%";
        // Matches the pattern against either title or url, sorts newest first and returns at most
        // 5 rows.
        Cursor cursor = historyDatabase.getDatabase3().query("history", null, "title LIKE ? OR url LIKE ?", new String[]{pattern, pattern}, null, null, "time DESC", "5");
        Intrinsics.checkNotNullExpressionValue(cursor, "database.query(\n        \u2026        \"5\"\n            )");

        List result;
        try {
            result = new ArrayList();
            while (cursor.moveToNext()) {
                result.add(historyDatabase.readEntry(cursor));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return result;

    }

    private static final List queryRecent(HistoryDatabase historyDatabase) {
        Intrinsics.checkNotNullParameter(historyDatabase, "");

        // Fetches only the 100 most recent rows by time; older rows are left out of the list.
        Cursor cursor = historyDatabase.getDatabase3().query("history", null, null, null, null, null, "time DESC", "100");
        Intrinsics.checkNotNullExpressionValue(cursor, "database.query(\n        \u2026      \"100\"\n            )");

        List result;
        try {
            result = new ArrayList();
            while (cursor.moveToNext()) {
                result.add(historyDatabase.readEntry(cursor));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return result;
    }

    private final ContentValues toContentValues(HistoryEntry entry) {
        // Maps an entry to column values for insert; id is left out so SQLite assigns it as the
        // INTEGER PRIMARY KEY.
        ContentValues cv = new ContentValues();
        cv.put("url", entry.getUrl());
        cv.put("title", entry.getTitle());
        long time = entry.getTime();
        cv.put("time", Long.valueOf(time));

        return cv;

    }

    private static final void upsertEntry(HistoryDatabase dbHelper, String url, String title) {
        Intrinsics.checkNotNullParameter(dbHelper, "");
        Intrinsics.checkNotNullParameter(url, "");

        ContentValues cv = new ContentValues();
        // A null title is stored as the empty string, so this path never writes null into the
        // title column.
        if (title == null) {
            title = "";
        }
        cv.put("title", title);
        // This timestamp is used only by the update branch; a new row takes its time from the
        // HistoryEntry built in the insert branch.
        long currentTime = System.currentTimeMillis();
        cv.put("time", Long.valueOf(currentTime));
        // Looks for an existing row with this url, limited to one result because only its presence
        // matters.
        Cursor cursor = dbHelper.getDatabase3().query(false, "history", new String[]{"url"}, "url = ?", new String[]{url}, null, null, null, "1");

        String str = title;

        try {
            // When the url already exists, its title and time are refreshed in place for every row
            // carrying that url.
            if (cursor.getCount() > 0) {
                dbHelper.getDatabase3().update("history", cv, "url = ?", new String[]{url});
            } else {
                String str2 = str;
                if (str2 == null) {
                    str2 = "";
                }
                // When no row exists yet, inserts an entry built from url and title; its time is
                // whatever this HistoryEntry constructor call yields, not currentTime.
                dbHelper.insertEntry(new HistoryEntry(url, str2, 0L, 4, null));
            }

        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);

    }

    @Override
    public Completable save(String url, String str) {
        Intrinsics.checkNotNullParameter(url, "url");
        HistoryDatabase dbHelper = this;
        // Deferred: the upsert runs once per subscription, not when save is called.
        Completable completable = Completable.fromAction(() -> {
            upsertEntry(dbHelper, url, str);

        });
        Intrinsics.checkNotNullExpressionValue(completable, "fromAction {\n        val\u2026        }\n        }\n    }");
        return completable;
    }

    @Override
    public Single<List<HistoryEntry>> search(String str) {
        Intrinsics.checkNotNullParameter(str, "query");
        HistoryDatabase dbHelper = this;
        Single single = Single.fromCallable(() -> {
            // Emits the matching list, which is empty when nothing matches; a database error
            // reaches the subscriber as onError.
            return queryByKeyword(str, dbHelper);

        });
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable {\n         \u2026istoryEntry() }\n        }");
        return single;
    }

    @Override
    public Completable deleteEntry(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        HistoryDatabase dbHelper = this;
        Completable completable = Completable.fromAction(() -> {
            deleteByUrl(dbHelper, str);

        });
        Intrinsics.checkNotNullExpressionValue(completable, "fromAction {\n        dat\u2026= ?\", arrayOf(url))\n    }");
        return completable;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "");

        // url has no unique constraint, which is why the upsert checks for an existing row before
        // inserting.
        sQLiteDatabase.execSQL("CREATE TABLE history( id INTEGER PRIMARY KEY, url TEXT, title TEXT, time INTEGER)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "");
        // Any version change drops the table and recreates it empty, so all stored history is
        // discarded.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS history");
        onCreate(sQLiteDatabase);

    }

    private final void insertEntry(HistoryEntry entry) {
        // Adds one new row from the entry's url, title and time; SQLite supplies the id.
        getDatabase3().insert("history", null, toContentValues(entry));
    }

    private final SQLiteDatabase getDatabase3() {
        // Asks databaseDelegate for the handle, passing this helper and the property metadata;
        // that delegate decides which handle is returned and when it is opened.
        return (SQLiteDatabase) databaseDelegate.getValue(this, databaseDelegates[0]);

    }

    @Override
    public Single<List<HistoryEntry>> getAllHistory() {
        HistoryDatabase dbHelper = this;
        Single single = Single.fromCallable(() -> {
            // Emits up to 100 of the newest entries each time it is subscribed.
            return queryRecent(dbHelper);

        });
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable {\n         \u2026istoryEntry() }\n        }");
        return single;
    }

    @Override
    public Completable clearHistory() {
        HistoryDatabase dbHelper = this;
        Completable completable = Completable.fromAction(() -> {
            // Nothing is deleted until subscription, and each subscription clears the table again.
            clearAll(dbHelper);

        });
        Intrinsics.checkNotNullExpressionValue(completable, "fromAction {\n        dat\u2026  close()\n        }\n    }");
        return completable;
    }
}
