package com.mivaro.openplatform.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * 页面用的 WebView。JS 接口由 addJavascriptInterface 注册；Android 4.2 起系统只暴露带
 * @JavascriptInterface 的方法，接口不必再经 prompt 注入，所以 injectJsInterfaces / updateWebView
 * 不做注入，handleJsPrompt 不截获 prompt（返回 false，交给系统默认处理）。
 */
public class OpenCustomWebView extends WebView {

    public OpenCustomWebView(Context context) {
        super(context);
    }

    public OpenCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 页面变化时的接口注入点 */
    public void injectJsInterfaces(WebView view) {
    }

    /** 回调里拿到的 view 变化时调用，同 injectJsInterfaces */
    public void updateWebView(WebView view) {
        injectJsInterfaces(view);
    }

    /** 是否由本控件处理这次 prompt */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
        return false;
    }
}
