/*
 * Logging front end that mostly forwards messages to MagicEditorInitHelper.getInstance().log: i,
 * d, debug with a tag, and e all go there, while w, warn, v and verbose discard their input.
 * Static flags gate the rest. LogSwitch enables the class-tagged debug overload and the error
 * calls to android Log, and logEnabled enables je. DEBUG_ERROR lets e also write to logcat, and to
 * a file when SAVE_TO_SD is set. storeLog appends timestamped lines to a file under external
 * storage, sharing the formatter and the current log path as static state across calls.
 */
package com.mivaro.content.editor.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {




    //调试开关 debug开关 默认关闭 功能为调试
    public static boolean logEnabled = false;



    public static boolean DEBUG = true;
    public static boolean IM_DEBUG = true;
    private static boolean DEBUG_ERROR = false;

    private static boolean SAVE_TO_SD = false;
    public static final String SAVE_LOG_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/Suning/Log";

    private static final String TAG = "LogUtil";
    /**
     * 5 × 1024 × 1024 bytes; once the current file reaches this size, storeLog clears mLogPath so
     * the next call starts a new timestamped file.
     */
    private static final long LOG_SIZE = 5242880L;
    /**
     * SimpleDateFormat keeps internal state, so storeLog formats times inside a lock on this
     * object.
     */
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yy-MM-dd_HH-mm-ss_SSS");
    /**
     * Path of the file storeLog appends to; null means the next call names a new file from the
     * current time.
     */
    private static String mLogPath;
    private static LogUtil mInstance;

    //调试开关
    public static boolean LogSwitch = false;

    public static LogUtil getInstance() {
        if (mInstance == null) {
            mInstance = new LogUtil();
        }
        return mInstance;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        MagicEditorInitHelper.getInstance().log(tag, msg);
    }

    public static void e(String msg) {
        // Empty or null messages are dropped before reaching the helper or logcat.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG_ERROR) {
            Log.e(tag, msg);
            if (SAVE_TO_SD) {
                storeLog(tag, msg);
            }
        }
        MagicEditorInitHelper.getInstance().log(tag, msg);
    }

    public static void w(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }


    public static void warn(String tag, String msg, Throwable tr) {
    }


    public static void debug(String tag, String msg) {
        MagicEditorInitHelper.getInstance().log(tag, msg);
    }

    public static void debug(Object objClass, String msg) {

        if (objClass != null && LogSwitch) {
            // The tag is the runtime class's simple name, so an anonymous class gives an empty
            // tag.
            String tag = objClass.getClass().getSimpleName();
            debug(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (LogSwitch) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (LogSwitch) Log.e(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        MagicEditorInitHelper.getInstance().log(tag, msg);
    }

    public static void v(String tag, String msg) {
    }

    public static void verbose(String tag, String msg) {
    }

    /**
     * Replaces the throwable's stack trace with just its top frame, changing the object the caller
     * passed in rather than a copy.
     */
    private static Throwable filterThrowable(Throwable tr) {
        StackTraceElement[] es = new StackTraceElement[1];
        es[0] = tr.getStackTrace()[0];
        tr.setStackTrace(es);
        return tr;
    }

    public static void je(Object sender, Throwable error) {
        if (!logEnabled) {
            return;
        }
        if (error == null) {
            return;
        }
        // Both calls trim the same throwable; after the first call, the second leaves the single
        // frame as it is.
        Log.e(getPureClassName(sender), "", filterThrowable(error));
        if (SAVE_TO_SD) {
            storeLog(getPureClassName(sender), Log.getStackTraceString(filterThrowable(error)));
        }
    }

    public static void storeLog(String tag, String message) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            String path = SAVE_LOG_DIR_PATH;
            File pathFile = new File(path);
            if (!pathFile.exists() && !pathFile.mkdirs()) {
                Log.e(tag, "Failed to create directory " + path);
                return;
            }

            String time;
            synchronized (fmt) {
                time = fmt.format(System.currentTimeMillis());
            }
            if (mLogPath == null) {
                mLogPath = path + "/Logcat_" + fmt.format(new Date()).toString() + ".txt";
            }
            File logFile = new File(mLogPath);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    je(TAG, e);
                }
            }
            FileOutputStream output;
            try {
                output = new FileOutputStream(logFile, true);
                PrintWriter print = new PrintWriter(output);
                synchronized (fmt) {
                    print.println(time + "  >>" + tag + "<<  " + message);
                    print.println("\n");
                    print.flush();
                    print.close();
                    // The size is checked after the line is appended, so a file can run past
                    // LOG_SIZE by its last entry before rotation.
                    if (logFile.length() >= LOG_SIZE) {
                        mLogPath = null;
                    }
                }
            } catch (FileNotFoundException e) {
                je(TAG, e);
            } catch (Exception e) {
                je(TAG, e);
            }
        }
    }

    /**
     * 获取类的简单类名
     *
     * @param obj obj
     * @return class
     */
    private static String getPureClassName(Object obj) {
        if (obj == null) {
            return "";
        }
        String className = obj.getClass().getName();
        // A String sender is used as the tag itself, which is why storeLog passes TAG to je.
        if ("java.lang.String".equals(className)) {
            return obj.toString();
        }
        // Keeps the text after the last dot, so "a.b.Outer$Inner" gives "Outer$Inner". A class in
        // the default package has no dot and keeps its full name.
        int index = className.lastIndexOf('.');
        if (index > 0) {
            className = className.substring(index + 1);
        }
        return className;
    }


}
