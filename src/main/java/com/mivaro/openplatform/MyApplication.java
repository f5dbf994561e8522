/*
 * Sets up the app process: clears and enables WebView cookies, starts the Volley network layer
 * with a connector whose OkHttp clients, builders and calls and whose HttpURLConnections all come
 * from SNInstrumentation, then configures and starts two statistics processors. onCreate runs the
 * network setup before the statistics setup, and both run only after super.onCreate().
 */
package com.mivaro.openplatform;

import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.okhttp3.HurlConnector;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initNetwork();
        initStatistics();
    }

    private void initStatistics() {
        // The chain sets debug output, location, channel "111" and env 1, and start(this) comes
        // last, after every setting has been applied.
        CloudytraceStatisticsProcessor.setAppKey("YOUR_APP_KEY")
                .enableDebug(true)
                .enableLocation(true)
                .setChannel("111")
                .setEnv(1)
                .start(this);

        // The second processor is set up through a builder object rather than a chain. Its debug
        // mode, flag, channel "1" and flush interval of 1 are all set before bb.start(this).
        StatisticsProcessor.Build bb = StatisticsProcessor.getBuild();
        bb.setDebugMode(true);
        bb.setUnusedFlag(true);
        bb.setChannel("1");
        bb.setFlushInterval(1);
        bb.start(this);
    }

    private void initNetwork() {
        // 先初始化网络环境
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every process start wipes all stored WebView cookies, so no cookie from a previous run
        // is kept, while accepting new cookies stays on.
        cookieManager.removeAllCookie();

        // 初始化Volley网络库
        VolleyInitialize.getInstance().setContext(this);
        VolleyInitialize.getInstance().init();
        // Each of the four overridden factory methods hands straight to SNInstrumentation, so the
        // connector never builds a client, builder, call or connection itself.
        VolleyCaller.getInstance().setConnector(new HurlConnector() {
            @Override
            public OkHttpClient buildOkClient(OkHttpClient.Builder builder) {
                return SNInstrumentation.build(builder);
            }

            @Override
            public HttpURLConnection createConnection(URL url) throws IOException {
                // The cast throws ClassCastException if the returned connection is not an
                // HttpURLConnection.
                return (HttpURLConnection) SNInstrumentation.openConnection(url);
            }

            @Override
            public OkHttpClient.Builder createOk3Builder() {
                return SNInstrumentation.newBuilder3();
            }

            @Override
            public Call createOkCall(OkHttpClient okHttpClient, Request request) {
                return SNInstrumentation.newCall3(okHttpClient, request);
            }
        });
    }
}
