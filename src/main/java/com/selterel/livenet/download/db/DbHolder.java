/*
 * Stores download progress records in the download_info table, keyed by id, with columns for URL,
 * file path, size, downloaded position and status. Each write first checks whether the id already
 * has a row. This makes save an insert-or-update, and delete is skipped when no row exists. Reads
 * are tied to the disk: a record whose file path no longer exists is deleted and reported as
 * missing. One writable database is opened in the constructor and shared by all calls.
 */
package com.selterel.livenet.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selterel.livenet.download.FileInfo;

import java.io.File;

/**
 * 数据库帮助类, 封装操作数据库的细节.
 */

public class DbHolder {

    /**
     * Opened once per holder; every query, insert, update and delete goes through this one handle.
     */
    private SQLiteDatabase database;

    public DbHolder(Context context) {
        database = new DbOpenHelper(context).getWritableDatabase();
    }

    /**
     * Reports whether at least one row has this id; the loop stops after the first row.
     */
    private boolean exists(String id) {
        Cursor cursor = database.query("download_info", null, " id = ? ", new String[]{id}, null, null, null);
        boolean result = false;
        while (cursor.moveToNext()) {
            result = true;
            break;
        }
        cursor.close();
        return result;
    }

    public void delete(String id) {
        if (exists(id)) {
            database.delete("download_info", "id = ?", new String[]{id});
        }
    }

    /**
     * Returns the last matching row as a FileInfo. It returns null when no row matches or when the
     * recorded file is missing from disk.
     */
    public FileInfo findById(String id) {

        Cursor cursor = database.query("download_info", null, " id = ? ", new String[]{id}, null, null, null);
        FileInfo fileInfo = null;
        while (cursor.moveToNext()) {
            fileInfo = new FileInfo();
            fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
            fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
            fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
            fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
            fileInfo.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
            // A row whose file was removed is dropped from the table, so the caller sees no saved
            // progress and starts from zero.
            File file = new File(fileInfo.getFilePath());
            if (!file.exists()) {
                delete(id);

                fileInfo = null;
                break;
            }
        }
        cursor.close();
        return fileInfo;
    }

    public void save(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        ContentValues cv = new ContentValues();

        cv.put("id", fileInfo.getId());
        cv.put("downloadUrl", fileInfo.getDownloadUrl());
        cv.put("filePath", fileInfo.getFilePath());
        cv.put("size", fileInfo.getSize());
        cv.put("downloadLocation", fileInfo.getDownloadLocation());
        cv.put("downloadStatus", fileInfo.getDownloadStatus());

        // Chooses update or insert by the existing-row check, so repeated saves through this
        // method keep a single row per id.
        if (exists(fileInfo.getId())) {
            database.update("download_info", cv, "id = ?", new String[]{fileInfo.getId()});
        } else {
            database.insert("download_info", null, cv);
        }
    }

    /**
     * 更新下载状态
     *
     * @param id     主键
     * @param status 下载状态
     */
    public void updateStatus(String id, int status) {
        // An empty or null id writes nothing. A missing row is not created either, since update
        // only changes existing rows.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ContentValues cv = new ContentValues();

        cv.put("downloadStatus", status);

        database.update("download_info", cv, "id = ?", new String[]{id});
    }

}
