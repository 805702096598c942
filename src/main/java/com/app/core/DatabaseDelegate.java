package com.app.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * The database property of an SQLiteOpenHelper: opens the writable database on first use and
 * opens it again when it was closed since.
 */
public final class DatabaseDelegate implements ReadOnlyProperty<SQLiteOpenHelper, SQLiteDatabase> {
    private SQLiteDatabase database;

    @Override
    public SQLiteDatabase getValue(SQLiteOpenHelper thisRef, KProperty<?> property) {
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            db = thisRef.getWritableDatabase();
            database = db;
        }
        return db;
    }
}
