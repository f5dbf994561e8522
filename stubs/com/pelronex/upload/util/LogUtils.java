package com.pelronex.upload.util;

import android.util.Log;

/**
 * Stand-in for the cloud video upload SDK (not served): its log.
 */
public class LogUtils {

    public static void error(String msg) {
        Log.e("upload", String.valueOf(msg));
    }
}
