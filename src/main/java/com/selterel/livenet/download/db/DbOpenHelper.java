/*
 * Creates the SQLite file that holds one row per download: its URL, file path, size, location and
 * status, keyed by a text id. SQLiteOpenHelper calls onCreate only when the file is first made.
 */
package com.selterel.livenet.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloads database: one row per download in download_info, keyed by id.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String NAME = "net_download.db";
    private static final int VERSION = 1;

    public DbOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download_info (id TEXT PRIMARY KEY, downloadUrl TEXT, filePath TEXT,"
                + " size INTEGER, downloadLocation INTEGER, downloadStatus INTEGER)");
    }

    /**
     * onUpgrade does nothing, so raising VERSION alone leaves the existing table and its columns
     * as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
