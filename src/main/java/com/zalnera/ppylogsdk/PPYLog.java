/*
 * Public entry point to the logging SDK, kept as a singleton that holds the enable flag. init
 * wires CommonLog, PPYLogImpl and CrashLogHandler with the same Context, in that order. The post
 * methods forward to PPYLogImpl, and the setters fill fields on the shared CommonLog.
 */
package com.zalnera.ppylogsdk;

import android.content.Context;

import com.zalnera.ppylogsdk.mode.BaseLog;
import com.zalnera.ppylogsdk.mode.CommonLog;

import java.util.ArrayList;

public class PPYLog {
    public static final String SDK_VERSION = "1.0.2";
    private static PPYLog instance;
    /**
     * Read by PPYLogImpl and CrashLogHandler on each submission, so turning it off stops new sends
     * and queue draining.
     */
    private boolean enableLog = true;

    private PPYLog() {
    }

    public static PPYLog getInstance() {
        if (instance == null) {
            instance = new PPYLog();
        }
        return instance;
    }

    public String getAppUuid() {
        return CommonLog.getInstance().getUnique_token();
    }

    /**
     * Must run before any post, because PPYLogImpl drops submissions while it has no Context.
     */
    public void init(Context context) {
        CommonLog.getInstance().init(context);
        PPYLogImpl.getInstance().init(context);
        CrashLogHandler.getInstance().register(context);
    }

    public boolean isEnableLog() {
        return this.enableLog;
    }

    public void post(BaseLog baseLog) {
        PPYLogImpl.getInstance().submitLog(baseLog);
    }

    public void setClientName(String clientName) {
        CommonLog.getInstance().setClient(clientName);
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setMediaLogInfo(int vid, int protocol, int dt) {
        CommonLog.getInstance().setDt(dt);
        CommonLog.getInstance().setProtocol(protocol);
        CommonLog.getInstance().setVid(vid);
    }

    public void post(ArrayList<BaseLog> arrayList) {
        PPYLogImpl.getInstance().submitLogs(arrayList);
    }
}
