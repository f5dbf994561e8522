/*
 * Singleton entry point that forwards SDK setup and logging settings to the PPYLog singleton.
 * setLogClientName and setMediaLogInfo are dropped unless logging is already enabled, so
 * setEnableLog(true) must come first for those values to be recorded.
 */
package com.zalnera.ppysdk;

import android.content.Context;

import com.zalnera.ppylogsdk.PPYLog;

public class PPYSdk {
    private static PPYSdk instance;

    private PPYSdk() {
    }

    public static PPYSdk getInstance() {
        if (null == instance) {
            instance = new PPYSdk();
        }
        return instance;
    }

    //初始化SDK
    public void init(Context context) {
        //设置日志上报模块相关
        PPYLog.getInstance().init(context);
    }

    public void setEnableLog(boolean enableLog) {
        PPYLog.getInstance().setEnableLog(enableLog);
    }

    public void setLogClientName(String clientName) {
        if (PPYLog.getInstance().isEnableLog()) {
            PPYLog.getInstance().setClientName(clientName);
        }
    }

    public void setMediaLogInfo(int dt, int liveid, int vid) {
        if (PPYLog.getInstance().isEnableLog()) {
            PPYLog.getInstance().setMediaLogInfo(dt, liveid, vid);
        }
    }

}
