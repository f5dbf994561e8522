/*
 * Serves the ACCOUNT_INFO table of the account database to content resolvers. onCreate registers
 * the single path ACCOUNT_INFO under the package-based authority with match code 0 and takes the
 * shared database helper. Each CRUD method maps the URI back to the table through getTableName,
 * rejects any other URI with IllegalArgumentException, and runs the operation on SQLite. Writes
 * that change at least one row notify observers of the same URI. onCreate must run first, since it
 * sets context, dbHelper and the matcher entry that the other methods use.
 */
package com.mivaro.openplatform.framework.publicmodular.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 账户信息的provider
 */
public class AccountProvider extends ContentProvider {
    private Context context;
    /**
     * Static, so it is shared by all provider instances; its only entry is added in onCreate.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private AccountSQLiteOpenHelperHelper dbHelper = null;

    /**
     * 根据传入的URI，返回DBHelper的数据库table name
     */
    private String getTableName(Uri uri) {
        // Code 0 is the one registered in onCreate; NO_MATCH or any other code yields null, which
        // every caller turns into an exception.
        switch (uriMatcher.match(uri)) {
            case 0:
                return "ACCOUNT_INFO";
            default:
                return null;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (null == tableName) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database delete for  " + uri);
        }
        int ret = db.delete(tableName, selection, selectionArgs);
        // Observers are notified only when at least one row was deleted.
        if (ret > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues value) {
        String tableName = getTableName(uri);
        if (null == tableName) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        ContentValues contentValues;
        if (value != null) {
            // The insert works on a copy; a null argument becomes an empty set of values.
            contentValues = new ContentValues(value);
        } else {
            contentValues = new ContentValues();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database insert for  " + uri);
        }
        long rowId = db.insert(tableName, null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure; a positive row id counts as success, and
        // the caller gets back the table URI, not a per-row URI.
        if (rowId > 0) {
            context.getContentResolver().notifyChange(uri, null);
            return uri;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        // The authority is derived from the package name, matching the URIs that
        // AccountSQLiteOpenHelperConfigure builds for callers.
        uriMatcher.addURI(AccountSQLiteOpenHelperConfigure.getAuthority(context), "ACCOUNT_INFO", 0);
        dbHelper = AccountSQLiteOpenHelperHelper.getInstance(context);
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String tableName = getTableName(uri);
        if (null == tableName) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database query for  " + uri);
        }
        // No grouping, having clause or limit is applied; the caller owns the returned cursor and
        // must close it.
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues value, @Nullable String selection, @Nullable String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (null == tableName) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database update for  " + uri);
        }
        // Columns absent from value keep their stored contents.
        int ret = db.update(tableName, value, selection, selectionArgs);
        if (ret > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

}
