/*
 * WebView that gets a fixed set of settings only when callers invoke applySettings themselves. It
 * records the client passed to setWebViewClient so that loadUrl can install a default
 * WebViewClient when none was set.
 */
package com.mivaro.video.common.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {
    private WebViewClient client;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applySettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // These two setters exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT>=16){
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void loadUrl(String url) {
        // Without a client, link navigation would be handed to another app; a plain WebViewClient
        // keeps pages loading inside this view.
        if (client == null) {
            setWebViewClient(new WebViewClient());
        }
        super.loadUrl(url);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        super.setWebViewClient(client);
    }

}
