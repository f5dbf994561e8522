/*
 * Logs ERROR-level console messages of a web page to StatisticsLog as "source:line message".
 */
package com.mivaro.statistics.tools;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * 记录页面脚本错误（控制台 ERROR 级消息）的 WebChromeClient。
 */
public class JSWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            StatisticsLog.record("js-error", consoleMessage.sourceId() + ":" + consoleMessage.lineNumber()
                    + " " + consoleMessage.message(), System.currentTimeMillis(), 0);
        }
        // Returning super's result keeps the default decision on whether the message is consumed.
        return super.onConsoleMessage(consoleMessage);
    }
}
