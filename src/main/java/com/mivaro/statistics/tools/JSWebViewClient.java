/*
 * Pairs the page start and finish callbacks to record load time in StatisticsLog, with pageStart
 * shared between them.
 */
package com.mivaro.statistics.tools;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 记录页面开始与加载完成（含耗时）的 WebViewClient。
 */
public class JSWebViewClient extends WebViewClient {

    /**
     * One field per client, so overlapping loads in the same WebView are measured from the latest
     * start.
     */
    private long pageStart;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageStart = System.currentTimeMillis();
        StatisticsLog.record("page-start", url, pageStart, 0);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        long now = System.currentTimeMillis();
        // Zero means no start was seen, so the cost is 0 rather than the whole epoch time; e.g.
        // start 1000 and finish 1800 give 800.
        StatisticsLog.record("page-finish", url, pageStart, pageStart == 0 ? 0 : now - pageStart);
        super.onPageFinished(view, url);
    }
}
