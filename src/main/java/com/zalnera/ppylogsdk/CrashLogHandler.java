/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash with
 * logging enabled, builds a text report of app version, Build fields and stack traces. The report
 * is posted as a CrashLog through PPYLog only when its text names one of the SDK packages. Either
 * way, the exception then goes to the handler that was in place before register; with none, the
 * process waits 3 seconds and is killed. register must run first, since it supplies the Context
 * that collectDeviceInfo reads.
 */
package com.zalnera.ppylogsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.zalnera.ppylogsdk.mode.CrashLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    private static CrashLogHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Map<String, String> deviceInfo = new HashMap();

    private CrashLogHandler() {
    }

    public static CrashLogHandler getInstance() {
        if (instance == null) {
            instance = new CrashLogHandler();
        }
        return instance;
    }

    // Only crashes whose trace mentions one of the SDK packages are reported.
    private boolean reportIfSdkCrash(Throwable th) {
        if (th == null) {
            return false;
        }
        // The Context used here is the one stored by register.
        collectDeviceInfo(this.context);
        String buildCrashReport = buildCrashReport(th);
        // The package test runs over the whole report text, device-info lines included, not just
        // the stack trace.
        if (buildCrashReport == null || buildCrashReport.isEmpty() || !(buildCrashReport.indexOf("com.zalnera.ppysdk") != -1 || buildCrashReport.indexOf("com.zalnera.ppylogsdk") != -1)) {
            return false;
        }
        CrashLog crashLog = new CrashLog();
        crashLog.setCause(buildCrashReport);
        PPYLog.getInstance().post(crashLog);
        return true;
    }

    private String buildCrashReport(Throwable th) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("---------------------sta--------------------------\n");
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        // Each cause's trace is printed again on its own after th's full trace, which already
        // lists the causes as Caused by sections.
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        stringBuffer.append(stringWriter.toString());
        stringBuffer.append("--------------------end---------------------------");
        return stringBuffer.toString();
    }

    // Gathers app version and all Build fields into deviceInfo.
    public void collectDeviceInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                // A missing versionName is stored as the literal text "null".
                String versionNameValue = versionName == null ? "null" : versionName;
                String versionCodeValue = "" + packageInfo.versionCode;
                this.deviceInfo.put("versionName", versionNameValue);
                this.deviceInfo.put("versionCode", versionCodeValue);
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // Only static fields can be read through get(null); any field whose read or toString
        // throws is skipped and the rest are still collected.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception unused) {
            }
        }
    }

    public void register(Context context) {
        this.context = context;
        // The earlier handler is saved before replacing it, so uncaughtException can pass each
        // crash on to it.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // Reporting depends on the flag, but the crash is passed on whether or not a report was
        // sent.
        if (PPYLog.getInstance().isEnableLog()) {
            reportIfSdkCrash(th);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
            return;
        }
        // Posting runs on PPYLogImpl's executor threads, so this pause gives that task time before
        // the process is killed; no pause happens when an earlier handler exists.
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException unused) {
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
