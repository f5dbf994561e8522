package com.pelronex.upload.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the cloud video upload SDK (not served): its error-log report, which here only
 * goes to the device log (the vendor's log server can't be had).
 */
public class ApplogManager {

    private static final ApplogManager INSTANCE = new ApplogManager();
    private String appName;

    public static ApplogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appName) {
        this.appName = appName;
    }

    public void uploadErrorLog(int code) {
        Log.e("upload", appName + " error " + code);
    }
}
