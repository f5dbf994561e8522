package com.mivaro.snchatroom.util;

import android.util.Log;

public class ChatLogUtil {
    private static final String TAG = ChatLogUtil.class.getSimpleName();

    /**
     * 打印log
     *
     * @param name  log的名称
     * @param value log的内容
     */
    public static void logError(String name, String value) {
        // Every entry is logged at error level under this class's tag, with the name in brackets.
        Log.e(TAG, "[" + name + "]" + value);
    }
}
