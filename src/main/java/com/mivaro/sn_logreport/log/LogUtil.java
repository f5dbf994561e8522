/*
 * Static front end that routes application logging to one LogWrapper writer. init creates that
 * writer and records its index, and each write method then passes the index along. Calls made
 * before init use index 0, which LogWrapper skips for file output while no writer exists. It also
 * keeps a cache directory to report when the writer has none.
 */
package com.mivaro.sn_logreport.log;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sn_logreport.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LogUtil {


    private static int writerIndex;
    private static String cacheDir;//文件夹目录

    public static void logMessage(String log) {
        LogWrapper.writeLog(writerIndex, log);
    }

    public static void logWithTag(String tag, String log) {
        LogWrapper.writeLogWithTag(writerIndex, tag, log);
    }

    public static void logThrowable(String message, Throwable throwable) {
        LogWrapper.writeThrowable(writerIndex, message, throwable);
    }

    /**
     * Falls back to cacheDir when no writer matches the index or the writer's log file does not
     * exist; before init both can be null.
     */
    public static String getLogDirectory() {
        String logDirect = LogWrapper.getLogDirectory(writerIndex);
        return TextUtils.isEmpty(logDirect) ? cacheDir : logDirect;
    }

    public static List<File> getLogFiles() {
        return LogWrapper.getAllLogFiles();
    }

    public static void logDebug(String debug) {
        LogWrapper.writeDebug(writerIndex, debug);
    }

    public static void logFormat(String format, Object... args) {
        LogWrapper.writeFormat(writerIndex, format, args);
    }

    public static void init(Context applicationContext, String logFile, Map<String, String> extra) {
        writerIndex = LogWrapper.addWriter(applicationContext, logFile, extra);
        // External cache is used only when the SD card is mounted and the directory is available;
        // otherwise the internal cache is used.
        if (FileUtil.isSdCardMounted() && applicationContext.getExternalCacheDir() != null) {
            cacheDir = applicationContext.getExternalCacheDir().getAbsolutePath();
        } else {
            cacheDir = applicationContext.getCacheDir().getAbsolutePath();
        }
    }

    public static void logException(Throwable e) {
        LogWrapper.writeException(writerIndex, e);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        LogWrapper.setDebugEnabled(debugEnabled);
    }
}
