package com.mivaro.openplatform.sdk.net.okhttp3;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * okhttp3链接配置
 */
public interface HurlConnector {
    /**
     * 自定义构建Okhttp3Client
     */
    OkHttpClient buildOkClient(OkHttpClient.Builder builder);

    /**
     * 创建okhttp3请求对象
     */
    Call createOkCall(OkHttpClient okHttpClient,Request request);

    /**
     * 自定义创建连接对象
     * @throws IOException
     */
    HttpURLConnection createConnection(URL url) throws IOException;

    /**
     * 不可用
     */
    @Deprecated
    OkHttpClient.Builder createOk3Builder();
}
