/*
 * SQLite helper for one download-record table. It creates every column at the current schema
 * version and upgrades older databases in place. SQLiteOpenHelper calls onCreate for a fresh
 * database, and calls onUpgrade when the stored version is below DATABASE_VERSION. The shared
 * column-name constants keep the create and alter statements in step. Downgrades leave the schema
 * as it is.
 */
package com.app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDownloadDbHelper extends SQLiteOpenHelper {

    /**
     * database schema update history: 2: add cover url and cover path 3: add video title 4: add
     * group name
     */
    public static final int DATABASE_VERSION = 4;

    public static final String DATABASE_NAME = "video_download_info.db";
    public static final String VIDEO_DOWNLOAD_INFO_TABLE = "video_download_info";
    public static final String TABLE_COLUMN_VIDEO_URL = "video_url";
    public static final String TABLE_COLUMN_MIME_TYPE = "mime_type";
    public static final String TABLE_COLUMN_DOWNLOAD_TIME = "download_time";
    public static final String TABLE_COLUMN_PERCENT = "percent";
    public static final String TABLE_COLUMN_TASK_STATE = "task_state";
    public static final String TABLE_COLUMN_VIDEO_TYPE = "video_type";
    public static final String TABLE_COLUMN_CACHED_SIZE = "cached_length";
    public static final String TABLE_COLUMN_TOTAL_SIZE = "total_length";
    public static final String TABLE_COLUMN_CACHED_TS_NUM = "cached_ts";
    public static final String TABLE_COLUMN_TOTAL_TS_NUM = "total_ts";
    public static final String TABLE_COLUMN_COMPLETED = "completed";
    public static final String TABLE_COLUMN_FILE_NAME = "file_name";
    public static final String TABLE_COLUMN_FILE_PATH = "file_path";
    public static final String TABLE_COLUMN_COVER_URL = "cover_url";
    public static final String TABLE_COLUMN_COVER_PATH = "cover_path";
    public static final String TABLE_COLUMN_VIDEO_TITLE = "video_title";
    public static final String TABLE_COLUMN_GROUP_NAME = "group_name";

    public VideoDownloadDbHelper(Context context) {
        // Passing DATABASE_VERSION lets the framework compare it with the stored version on first
        // open and choose onCreate or onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void createTable(SQLiteDatabase db) {
        // Create table SQL query
        String sql = "DROP TABLE IF EXISTS " + VIDEO_DOWNLOAD_INFO_TABLE;
        // Dropping first means the create statement never fails because the table already exists;
        // any rows it held are discarded.
        db.execSQL(sql);

        // The create statement already includes the columns that every upgrade step adds, so a
        // fresh database matches a fully upgraded one.
        sql =
                "CREATE TABLE "
                        + VIDEO_DOWNLOAD_INFO_TABLE
                        + "("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + TABLE_COLUMN_VIDEO_URL
                        + " TEXT, "
                        + TABLE_COLUMN_MIME_TYPE
                        + " TEXT, "
                        + TABLE_COLUMN_DOWNLOAD_TIME
                        + " BIGINT, "
                        + TABLE_COLUMN_PERCENT
                        + " REAL, "
                        + TABLE_COLUMN_TASK_STATE
                        + " TEXT, "
                        + TABLE_COLUMN_VIDEO_TYPE
                        + " TINYINT, "
                        + TABLE_COLUMN_CACHED_SIZE
                        + " BIGINT, "
                        + TABLE_COLUMN_TOTAL_SIZE
                        + " BIGINT, "
                        + TABLE_COLUMN_CACHED_TS_NUM
                        + " INTEGER, "
                        + TABLE_COLUMN_TOTAL_TS_NUM
                        + " INTEGER , "
                        + TABLE_COLUMN_COMPLETED
                        + " TINYINT, "
                        + TABLE_COLUMN_FILE_NAME
                        + " TEXT Default 0, "
                        + TABLE_COLUMN_FILE_PATH
                        + " TEXT, "
                        + TABLE_COLUMN_COVER_URL
                        + " TEXT, "
                        + TABLE_COLUMN_COVER_PATH
                        + " TEXT,"
                        + TABLE_COLUMN_VIDEO_TITLE
                        + " TEXT,"
                        + TABLE_COLUMN_GROUP_NAME
                        + " TEXT"
                        + ");";
        db.execSQL(sql);
    }

    private void addCoverColumns(SQLiteDatabase db) {
        // Version 2 step: SQLite's ALTER TABLE adds one column per statement, so the two cover
        // columns need two statements.
        String sql = "ALTER TABLE " + VIDEO_DOWNLOAD_INFO_TABLE + " ADD COLUMN " + TABLE_COLUMN_COVER_URL
                + " TEXT";
        db.execSQL(sql);

        sql = "ALTER TABLE " + VIDEO_DOWNLOAD_INFO_TABLE + " ADD COLUMN " + TABLE_COLUMN_COVER_PATH
                + " TEXT";
        db.execSQL(sql);
    }

    private void addVideoTitleColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + VIDEO_DOWNLOAD_INFO_TABLE + " ADD COLUMN " + TABLE_COLUMN_VIDEO_TITLE
                + " TEXT";
        db.execSQL(sql);
    }

    private void addGroupNameColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + VIDEO_DOWNLOAD_INFO_TABLE + " ADD COLUMN " + TABLE_COLUMN_GROUP_NAME
                + " TEXT";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step brings the schema one version further, so older databases run all later steps.
        if (oldVersion < 2) {
            addCoverColumns(db);
        }
        // Steps run in ascending order; e.g. from version 2 the cover step is skipped and the
        // title and group steps both run.
        if (oldVersion < 3) {
            addVideoTitleColumn(db);
        }
        if (oldVersion < 4) {
            addGroupNameColumn(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // empty
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

}
