/*
 * Static wrappers that add a StatisticsLog entry and then make the real call on URL, OkHttp,
 * Apache HttpClient or WebView. Most record only the start time with cost 0, and execute is the
 * one that measures the time around the blocking call. newBuilder3, build, loadDataWithBaseURL and
 * quitWebView pass straight through without recording.
 */
package com.mivaro.statistics.tools;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 网络与 WebView 调用的统一入口：每次调用按 url 记下开始时刻与耗时（StatisticsLog），
 * 然后原样交给系统或 OkHttp / HttpClient 执行。
 */
public class SNInstrumentation {

    public static URLConnection openConnection(URL url) throws IOException {
        // Recorded before opening; openConnection does not connect yet, so no network time is
        // measured.
        StatisticsLog.record("connection", url.toString(), System.currentTimeMillis(), 0);
        return url.openConnection();
    }

    public static OkHttpClient.Builder newBuilder3() {
        return new OkHttpClient.Builder();
    }

    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static Call newCall3(OkHttpClient client, Request request) {
        // Records when the Call is created, not when it runs or completes.
        StatisticsLog.record("okhttp", request.url().toString(), System.currentTimeMillis(), 0);
        return client.newCall(request);
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        long start = System.currentTimeMillis();
        // If execute throws, nothing is recorded, since the record comes after the call.
        HttpResponse response = client.execute(request);
        // String.valueOf keeps a null URI from throwing.
        StatisticsLog.record("httpclient", String.valueOf(request.getURI()), start,
                System.currentTimeMillis() - start);
        return response;
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        StatisticsLog.record("webview", url, System.currentTimeMillis(), 0);
        // Null headers use the one-argument loadUrl.
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data,
                                           String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** 给 webView 装上页面与内核回调；name 用于统计记录 */
    public static void setWebViewListener(WebView webView, String name, WebViewClient client,
                                          WebChromeClient chromeClient) {
        // The record is made even when both clients are null; a null client leaves the WebView's
        // current one in place.
        StatisticsLog.record("webview-listener", name, System.currentTimeMillis(), 0);
        if (client != null) {
            webView.setWebViewClient(client);
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    public static void quitWebView(WebView webView) {
        // Accepts null, and only stops loading rather than destroying the WebView.
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
