/*
 * Passes each message to the parent logger's observers, then also writes it to logcat at error
 * level when the shared debugLog flag is on.
 */
package com.mivaro.snlive.logger;

import android.util.Log;

import com.mivaro.snlive.chat.config.ChatConfig;

public class DefaultMsgLogger extends MsgLogger {
    @Override
    public void log(String tag, String msg) {
        super.log(tag, msg);
        if (!ChatConfig.debugLog) {
            return;
        }
        Log.e(tag, "[LOGCAT]" + msg);
    }
}
