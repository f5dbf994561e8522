/*
 * Appends text to a feedback file in the app's external cache directory, or in the internal cache
 * when there is no external one. A static lock serialises appends within the process. Once the
 * file reaches 1 MiB it is recreated empty before the next write, so it stays near that size plus
 * one entry.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VolleyStatisticsManager {

    private static String getFeedbackDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String path = dir.getPath();
        return path;
    }

    public static String getFeedbackFilePath(Context context) {
        return getFeedbackDir(context) + "/statistic_feedback.txt";
    }

    private static final Lock fileLock = new ReentrantLock();

    /**
     * 记录数据到文件里面
     */
    public static void appendFeedback(Context context, String feedback) {

        try {
            fileLock.lock();
            File file = new File(getFeedbackFilePath(context));

            if (file.exists()) {
                // 1024 * 1024 = 1,048,576 bytes; the check runs before writing, so a single append
                // can push the file past the limit.
                if (file.length() >= 1024 * 1024) {
                    try {
                        file.delete();
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            RandomAccessFile randomFile = null;
            try {
                randomFile = new RandomAccessFile(file, "rw");
                // Seeking to the current length makes the write an append instead of an overwrite
                // at offset 0.
                randomFile.seek(randomFile.length());
                // The text is encoded as GBK rather than the platform default, so readers must
                // decode it with the same charset.
                randomFile.write(feedback.getBytes("gbk"));
            } finally {
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Unlocking in finally keeps the lock from staying held after an IOException.
            fileLock.unlock();
        }
    }

}
