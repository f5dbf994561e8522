/*
 * Sums and clears the internal cache folder, plus the external one while external storage is
 * mounted. getFolderSize walks the folders recursively, and getFormatSize turns the byte count
 * into a short KB, MB or GB text.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders: their total size for display, and clearing them.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted, the same condition
        // clearAllCache uses, so the shown size matches what clearing covers.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        // Null or non-directory input is ignored; listFiles returns null on an I/O error, which is
        // why its result is checked as well.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are emptied first because File.delete fails on a non-empty directory;
                // the results of the deletes are ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }

    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file adds its length and a directory recurses, so the total is the sum of every
        // file beneath it.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as "0KB", "12.5KB", "3.25MB", "1.5GB": two decimals at most, B shown as KB.
     */
    static String getFormatSize(double size) {
        // For example, 1536 bytes is 1.5 kilobytes and gives "1.5KB", while 1023 bytes is under
        // one kilobyte and gives "0KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Going through Double.toString keeps binary artefacts out of the rounding; the value is
        // then rounded half up to two places, and stripTrailingZeros turns 2.50 into 2.5.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
