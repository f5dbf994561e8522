/*
 * Opens the on-device database file at schema version 1 and creates the bizdata table the first
 * time the file is opened. DbManager calls init and then asks for the writable database.
 */
package com.mivaro.sastatistics.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.sastatistics.tools.SaLog;

public class DbOpenHelper extends SQLiteOpenHelper {
    private static String TAG = "DbOpenHelper";
    private static final int NEWEST_VERSION = 1;
    private static final String DATABASE_NAME = "com.mivaro.sastatistics.db";
    private volatile static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, NEWEST_VERSION);
    }

    public static DbOpenHelper getInstance() {
        return instance;
    }

    /**
     * Later init calls are ignored, so the first Context passed is the one kept.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (DbOpenHelper.class) {
                if (instance == null) {
                    instance = new DbOpenHelper(context);
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // logId autoincrements, so SQLite assigns each row's id on insert, and BizDao gets it back
        // from executeInsert.
        db.execSQL("CREATE Table bizdata(logId integer primary key autoincrement, logType integer, logUploadStatus integer, logBizContent varchar(9999), logSysContent varchar(9999))");
        SaLog.debug(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SaLog.debug(TAG, "onUpgrade");
    }

}
