/*
 * WebView subclass that remembers the client set on it and, if none was set, installs a plain
 * WebViewClient before any load so that links open inside the view. The constructors apply no
 * settings; callers call initConfig for a fixed group of settings. runJsMethod builds a
 * javascript: call and loads it.
 */
package com.mivaro.content.editor.videoeditor.ui.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 产品webview基类
 */
public class BaseWebView extends WebView {

    /**
     * Set only through the setWebViewClient override; it stays null until that is called.
     */
    private WebViewClient mWebViewClient;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initConfig() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Blocks pages loaded from file URLs from reading other files or other origins, on API 16
        // and above.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // Combined with the wide viewport below, this scales the page to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);

        // 设置是否使用广视图端口（WebView）页面，默认false页面的宽度定位到正常的视图宽度。
        webSettings.setUseWideViewPort(true);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);//设置Javascript支持
        //缓存
        webSettings.setAppCacheEnabled(true);
        // This runs after the LOAD_NO_CACHE call, so LOAD_DEFAULT is the mode in effect once
        // initConfig returns.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //缩放功能
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);//不阻止加载网络图片
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //其他
        setFitsSystemWindows(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void loadUrl(String url) {

        // A plain WebViewClient keeps navigation inside this view instead of handing links to
        // another app.
        if (mWebViewClient == null) {
            setWebViewClient(new WebViewClient());
        }
        super.loadUrl(url);
    }

    /**
     * 触发js方法
     *
     * @param methodName js方法名
     * @param params     js方法所需的参数
     */
    public void runJsMethod(String methodName, String... params) {
        // Params are joined with commas and inserted verbatim, so string arguments must carry
        // their own quotes. Example: runJsMethod("show", "1", "'a'") yields
        // javascript:show(1,'a'), and no params yields javascript:show().
        StringBuilder paramsBuilder = new StringBuilder();
        if (params.length == 1) {
            paramsBuilder.append(params[0]);
        } else if (params.length > 1) {
            for (int index = 0; index < params.length - 1; index++) {
                paramsBuilder.append(params[index]).append(",");
            }
            paramsBuilder.append(params[params.length - 1]);
        }

        String url = "javascript:" + methodName + "(" + paramsBuilder.toString() + ")";
        // Goes through the loadUrl override, so a default client is installed if needed.
        loadUrl(url);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Recorded before passing to super so that loadUrl knows a client exists.
        mWebViewClient = client;
        super.setWebViewClient(client);
    }
}
