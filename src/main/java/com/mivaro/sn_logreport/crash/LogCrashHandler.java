/*
 * Installs itself as the process-wide uncaught exception handler and remembers the handler it
 * replaced. On a crash it writes the throwable to the log, asks LogReport to upload with no
 * parameters and no callback, then hands the crash to the earlier handler or, if there was none,
 * kills the process.
 */
package com.mivaro.sn_logreport.crash;

import android.os.Process;

import com.mivaro.sn_logreport.LogReport;
import com.mivaro.sn_logreport.log.LogUtil;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 崩溃异常处理
 * 记录崩溃日志并触发日志上传，然后交给原有的异常处理器，没有则结束进程
 */
public class LogCrashHandler implements UncaughtExceptionHandler {


    private static volatile LogCrashHandler instance;

    /**
     * 单例模式
     */
    public static LogCrashHandler getInstance() {
        if (instance == null) {
            synchronized (LogCrashHandler.class) {
                if (instance == null) {
                    instance = new LogCrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 注册前系统默认的异常处理器
     */
    private UncaughtExceptionHandler defaultHandler;

    /**
     * 写入崩溃日志
     *
     * @param throwable 系统捕获的Throwable
     */
    private void logException(final Throwable throwable) {
        LogUtil.logException(throwable);
    }

    /**
     * 程序初始化时首先调用
     */
    public void register() {
        // Read before the replacement below, because reading it afterwards would return this
        // handler itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        logException(ex);
        LogReport.getInstance().upload(null,null);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, ex);
        } else {
            // Reached only when no default handler existed at the time register ran.
            Process.killProcess(Process.myPid());
        }
    }
}
