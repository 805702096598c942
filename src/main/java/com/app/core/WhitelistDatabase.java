/*
 * Stores whitelist entries, each a host and a created timestamp, in one SQLite table. Reads and
 * writes are exposed as RxJava Single and Completable values that do no database work until
 * subscribed. Every operation reaches the connection through getDatabase, which pulls it from a
 * property delegate described by the delegates array. Upgrading drops and recreates the table, so
 * stored entries do not survive a version change.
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
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import io.reactivex.Completable;
import io.reactivex.Single;

public final class WhitelistDatabase extends SQLiteOpenHelper implements WhitelistRepository {
    /**
     * Describes the database property for the delegate; getDatabase passes element 0 to the
     * holder.
     */
    static final KProperty<Object>[] delegates = new KProperty[]{
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            WhitelistDatabase.class,
                            "database",
                            "getDatabase()Landroid/database/sqlite/SQLiteDatabase;",
                            0
                    )
            )
    };

    /**
     * Supplies the SQLiteDatabase on each getDatabase call; it is created by CacheDbFactory in the
     * constructor.
     */
    private final DatabaseDelegate databaseHolder;

    @Override
    public Single<List<WhitelistItem>> getWhitelist() {
        WhitelistDatabase database = this;
        // The query runs inside the callable, so each subscription reads the table again.
        Single<List<WhitelistItem>> whitelist = Single.fromCallable(() -> queryWhitelist(database));
        Intrinsics.checkNotNullExpressionValue(whitelist, "fromCallable {\n        d\u2026ToWhitelistItem() }\n    }");
        return whitelist;
    }

    /**
     * Adds a host to the whitelist.
     */
    public Completable addWhitelistItem(WhitelistItem item) {
        WhitelistDatabase database = this;
        // The host goes into the url column with no uniqueness check, so adding the same host
        // twice stores two rows.
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("url", item.getHost());
            values.put("created", item.getCreated());
            database.getDatabase().insert("whitelist", null, values);
        });
    }

    /**
     * Removes a host from the whitelist.
     */
    public Completable removeWhitelistItem(WhitelistItem item) {
        WhitelistDatabase database = this;
        // Deletes every row whose url equals the host, so duplicate entries are all removed
        // together.
        return Completable.fromAction(() -> database.getDatabase().delete("whitelist", "url = ?", new String[]{item.getHost()}));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // The columns are ordered id, url, created, and readItem relies on that order when it
        // reads by index.
        db.execSQL("CREATE TABLE whitelist( id INTEGER PRIMARY KEY, url TEXT, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Any version change discards all entries and starts with an empty table.
        db.execSQL("DROP TABLE IF EXISTS whitelist");
        this.onCreate(db);
    }

    private SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) databaseHolder.getValue(this, delegates[0]);
    }

    private static List<WhitelistItem> queryWhitelist(WhitelistDatabase database) {
        Intrinsics.checkNotNullParameter(database, "this$0");
        // Selects all columns of all rows, newest created first.
        Cursor cursor = database.getDatabase().query(
                "whitelist",
                (String[])null,
                null,
                null,
                null,
                null,
                "created DESC"
        );
        Intrinsics.checkNotNullExpressionValue(cursor, "database.query(\n        \u2026Y_CREATED DESC\"\n        )");
        List<WhitelistItem> list;

        try {
            list = new ArrayList<>();

            while (cursor.moveToNext()) {
                list.add(database.readItem(cursor));
            }
        } catch (Throwable cause) {
            try {
                throw cause;
            } finally {
                CloseableKt.closeFinally(cursor, cause);
            }
        }
        CloseableKt.closeFinally(cursor, null);

        return list;
    }

    private WhitelistItem readItem(Cursor cursor) {
        // Index 1 is url and index 2 is created, matching the column order from onCreate.
        String url = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(url, "getString(1)");
        long created = cursor.getLong(2);
        return new WhitelistItem(url, created);
    }

    public WhitelistDatabase(Application application) {
        // Opens the database file named whitelistManager at schema version 1; raising that number
        // triggers onUpgrade.
        super(application, "whitelistManager", null, 1);
        Intrinsics.checkNotNullParameter(application, "application");
        this.databaseHolder = CacheDbFactory.createHelperFactory();
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
