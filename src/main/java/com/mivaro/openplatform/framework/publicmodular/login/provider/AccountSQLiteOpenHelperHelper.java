/*
 * Opens the account database file at schema version 1 and creates ACCOUNT_INFO when the file is
 * first created. getInstance keeps one helper per process, built from the first context passed in.
 */
package com.mivaro.openplatform.framework.publicmodular.login.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountSQLiteOpenHelperHelper extends SQLiteOpenHelper {
    private static AccountSQLiteOpenHelperHelper instance;

    public AccountSQLiteOpenHelperHelper(Context context) {
        //数据库名
        super(context, "open_platform_account.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls build a single helper; context arguments on later
     * calls are ignored.
     */
    synchronized public static AccountSQLiteOpenHelperHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountSQLiteOpenHelperHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a new database file; IF NOT EXISTS keeps it harmless if the table already
        // exists.
        db.execSQL(AccountSQLiteOpenHelperConfigure.AccountInfoTableEnv.createTableSql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
