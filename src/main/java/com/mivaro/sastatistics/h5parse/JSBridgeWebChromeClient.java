/*
 * Handles JavaScript prompt() calls from a WebView as bridge requests, where defaultValue carries
 * the action number. Allowed numbers send the message to a background JsCallTask and answer
 * "true". Any other number answers "false".
 */
package com.mivaro.sastatistics.h5parse;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.sastatistics.http.HttpExecutor;
import com.mivaro.sastatistics.tools.SaLogger;

import java.util.Arrays;

public class JSBridgeWebChromeClient extends WebChromeClient {

    /**
     * This is static, so it applies to every instance at once. It gates only action "1".
     */
    public static boolean debugMode;

    /**
     * 从H5调用方法，defaultValue 为动作编号；编号 "1" 仅在 debugMode 打开时处理
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        SaLogger.e("JSBridgeWebChromeClient", "onJsPrompt defaultValue=" + defaultValue);

        String confirm = "false";

        // The check passes for "2", "3", "4", "8", "9", "11" and "13", and also for "1" when
        // debugMode is set. Empty or null values are rejected first.
        if (!TextUtils.isEmpty(defaultValue)
            && (debugMode || !defaultValue.equals("1"))
            && Arrays.asList(new String[]{"1", "2", "3", "4", "11", "9", "8", "13"}).contains(defaultValue)) {
            HttpExecutor.getInstance().getExecutor().execute(new JsCallTask(this, message));
            confirm = "true";
        }

        result.confirm(confirm);

        // Returning true tells the WebView that this client has already answered the prompt, so no
        // native dialog is shown.
        return true;
    }

}
