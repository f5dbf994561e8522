/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it appends a
 * millisecond timestamp, the thread name and the stack trace to crash.log in the app's files
 * directory. It then hands the exception on to whichever default handler was in place before init.
 * init must run first, since it sets both the context used for the file and the handler to chain
 * to.
 */
package com.mivaro.openplatform.framework.service;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常：把堆栈追加到 files/crash.log，再交回系统原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The identity check stops a second init from saving this instance as its own predecessor,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The true flag opens the file in append mode, so each crash adds to the log instead
            // of replacing it.
            PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
            pw.println(System.currentTimeMillis() + " " + thread.getName());
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "crash log not written", e);
        }
        // With no earlier handler, the crash ends here after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
