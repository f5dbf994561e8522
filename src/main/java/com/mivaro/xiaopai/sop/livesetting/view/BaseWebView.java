/*
 * A WebView subclass that applies one fixed set of settings on request and makes sure some
 * WebViewClient is installed before any URL loads. The overridden setWebViewClient records
 * whichever client is passed in. loadUrl reads that record to decide whether it must install a
 * plain default client first.
 */
package com.mivaro.xiaopai.sop.livesetting.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {

    /**
     * The client last passed to setWebViewClient. It is null until one is set, and null again if
     * null is passed.
     */
    private WebViewClient webViewClient;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyDefaultSettings() {
        final WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setAllowUniversalAccessFromFileURLs only exists from API 16, so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void loadUrl(@androidx.annotation.NonNull String url) {
        // Without a client, WebView hands link navigation to an outside app, so installing a
        // default keeps the pages inside this view.
        if (this.webViewClient == null) {
            setWebViewClient(new WebViewClient());
        }
        super.loadUrl(url);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        super.setWebViewClient(client);
    }
}
