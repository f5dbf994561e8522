/*
 * Keeps a static list of file writers and sends each log call to one of them by index, optionally
 * echoing it to logcat. addWriter appends a writer and returns its position, which callers keep
 * and pass to every write; an index outside the list silently skips the file write. Logcat output
 * depends on debugEnabled and the logLevel threshold, and getAllLogFiles gathers the files of
 * every writer ever added.
 */
package com.mivaro.sn_logreport.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogWrapper {

    /**
     * Writers are only appended, never removed, so an index returned by addWriter stays valid for
     * the life of the process.
     */
    private static List<LogWriter> writers = new ArrayList<>();
    /**
     * Compared against android.util.Log priorities: at 1, both ERROR (6) and INFO (4) pass, so
     * only debugEnabled gates logcat; a value above 6 silences logcat output entirely.
     */
    public static int logLevel = 1;
    private static boolean debugEnabled;

    public static synchronized int addWriter(Context context, String logFilePath, Map<String, String> extras) {
        LogWriter writer = new LogWriter(context, logFilePath);
        writer.setExtras(extras);
        writers.add(writer);
        // Returns 0 for the first writer, 1 for the second, and so on.
        return writers.size() - 1;
    }

    // 日志类型8：错误日志
    public static void writeLog(int writerIndex, String log) {
        if (debugEnabled && Log.ERROR >= logLevel) {
            Log.e(getCallerTag(), log);
        }
        // Before any addWriter the list is empty, so the default index 0 fails size() > 0 and the
        // line reaches no file.
        if (writers.size() > writerIndex && writerIndex >= 0) {
            writers.get(writerIndex).log(8, log);
        }
    }

    public static void writeLogWithTag(int writerIndex, String tag, String log) {
        if (debugEnabled && Log.ERROR >= logLevel) {
            Log.e(getCallerTag() + " " + tag, log);
        }
        if (writers.size() > writerIndex && writerIndex >= 0) {
            writers.get(writerIndex).log(8, log);
        }
    }

    public static void writeThrowable(int writerIndex, String message, Throwable e) {
        if (debugEnabled && Log.ERROR >= logLevel) {
            Log.e(getCallerTag(), message, e);
        }
        if (writers.size() > writerIndex && writerIndex >= 0) {
            writers.get(writerIndex).log(8, message + ", throws: " + e);
        }
    }

    public static String getLogDirectory(int writerIndex) {
        if (writers.size() > writerIndex && writerIndex >= 0) {
            return writers.get(writerIndex).getLogDirectory();
        } else {
            return null;
        }
    }

    public static List<File> getAllLogFiles() {
        List<File> allFiles = new ArrayList<File>();
        for (LogWriter writer : writers) {
            allFiles.addAll(writer.getLogFiles());
        }
        return allFiles;
    }

    private static String getCallerTag() {
        try {
            // Frames here are 0 getCallerTag, 1 the write method and 2 whoever called that write
            // method, so a call through LogUtil.logMessage yields a tag of the form
            // LogUtil_logMessage_<line>.
            LogException e = new LogException();
            if (e.getStackTrace() != null && e.getStackTrace().length > 2) {
                StackTraceElement element = e.getStackTrace()[2];
                String clazz = element.getClassName();
                int ind = clazz.lastIndexOf(".");
                if (ind > 0) {
                    clazz = clazz.substring(ind + 1);
                }
                String name = element.getMethodName();
                int line = element.getLineNumber();
                return clazz + "_" + name + "_" + line;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "***";
    }

    public static void writeDebug(int writerIndex, String log) {
        if (debugEnabled && Log.INFO >= logLevel) {
            getCallerTag();
        }
    }

    public static void writeFormat(int writerIndex, String format, Object... args) {
        if (debugEnabled && Log.INFO >= logLevel) {
            getCallerTag();
            String.format(format, args);
        }
    }

    public static void writeException(int writerIndex, Throwable e) {
        // The stack trace goes to standard error whatever debugEnabled is set to.
        e.printStackTrace();
        if (writers.size() > writerIndex && writerIndex >= 0) {
            writers.get(writerIndex).logThrowable(e);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        LogWrapper.debugEnabled = enabled;
    }

    private static class LogException extends Exception {

        private static final long serialVersionUID = 1L;
    }
}
