package com.app.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbFactory {

  /**
   * Returns a new SqlHelperFactory on each call; nothing is cached.
   */
  public static final Mapper<SQLiteOpenHelper, SQLiteDatabase> createHelperFactory() {
    return new SqlHelperFactory();
  }
}
