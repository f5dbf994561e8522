/*
 * Exposes to a web page's JavaScript a single call that hides the frame holding the web view.
 */
package com.mivaro.xiaopai.sop.webview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import java.io.Serializable;

public class WebH5Bridge implements Serializable {
    //这个是与h5同步的名字，如果要修改，需要同时修改h5的名字
    public static String BRIDGE_NAME = "sxpexternal";

    private FrameLayout parentView;
    public WebH5Bridge(FrameLayout frameLayout) {
        this.parentView=frameLayout;
    }
    /**
     * 隐藏网页容器
     */
    @JavascriptInterface
    public void closeWebView() {
        // JavaScript interface calls arrive off the main thread, so the visibility change is
        // posted to the main looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                parentView.setVisibility(View.GONE);
            }
        });
    }

}
