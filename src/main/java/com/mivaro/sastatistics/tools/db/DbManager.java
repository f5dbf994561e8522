/*
 * Holds the one writable database handle for the package. init must run with a Context before
 * getInstance, which returns null until then.
 */
package com.mivaro.sastatistics.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {
    private static volatile DbManager instance;
    private SQLiteDatabase database;

    private DbManager(Context context) {
        // The helper must be initialised first, because its getInstance also returns null until
        // init.
        DbOpenHelper.init(context);
        database = DbOpenHelper.getInstance().getWritableDatabase();
    }

    public static DbManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
    }

    public final synchronized SQLiteDatabase getDatabase() {
        return database;
    }
}
