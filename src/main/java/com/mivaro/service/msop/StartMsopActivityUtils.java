package com.mivaro.service.msop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

/**
 * Opens the app's screens for parts (such as the chat) that link to them.
 */
public class StartMsopActivityUtils {

    /**
     * Opens url in the app's web view.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
