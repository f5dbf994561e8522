/*
 * A lazily created singleton that owns one OkHttpClient with 20-second connect, write and read
 * timeouts and sends asynchronous GET, JSON POST and multipart PUT requests. get and post2 read
 * the body, parse a successful non-empty response with Gson into the caller's BaseResult subclass,
 * and hand the result or error to a ResultCallback through a main-looper Handler, so those
 * callbacks run on the main thread. uploadFile parses an OssUploadSuccessResult instead; its
 * errors go through the handler, but its success callback is invoked directly on the OkHttp
 * callback thread. Nothing here calls onRedirects.
 */
package com.mivaro.sn_logreport.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.sn_logreport.bean.BaseResult;
import com.mivaro.sn_logreport.bean.OssUploadSuccessResult;
import com.mivaro.sn_logreport.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:OkHttpUtil
 */

public class OkHttpUtil {
    /**
     * volatile lets double-checked locking in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile OkHttpUtil instance = null;
    /**
     * okhttp客户端
     */
    private OkHttpClient client;
    /**
     * Handler
     */
    private Handler handler;
    /**
     * Gson对象
     */
    private Gson gson;

    /**
     * 私有化构造方法
     */
    private OkHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every runnable posted by postError and postResult runs on
        // the main thread, whichever thread created the singleton.
        handler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * 获取当前类的实例对象
     *
     * @return 当前类的实例对象
     */
    public static OkHttpUtil getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from each building a client.
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 发送失败的结果
     */
    private void postError(final Call call, final Exception e, final ResultCallback callback) {
        // The runnable reports the failed call's request and the exception. With a null callback
        // it only logs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logFormat("main", "当前线程：" + Thread.currentThread().getName());
                if (callback != null) {
                    callback.onError(call.request(), e);
                }
            }
        });
    }

    /**
     * 发送成功的结果
     *
     * @param t
     */
    private <T extends BaseResult> void postResult(final T t, final ResultCallback callback) {
        // Delivers the parsed result on the main thread. A null callback means the result is only
        // logged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logFormat("main", "当前线程：" + Thread.currentThread().getName());
                if (callback != null) {
                    callback.onResponse(t);
                }
            }
        });
    }

    /**
     * GET方式请求
     *
     * @param url      请求的URL
     * @param callback 网络请求返回的回调
     * @param <T>      解析jsonBean的类型
     */
    public <T extends BaseResult> void get(String url, final Class<T> cls, final ResultCallback callback) {
        // OkHttp's Request.Builder.url throws IllegalArgumentException for a malformed URL, so
        // that error reaches the caller synchronously and not through the callback.
        Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is read before the status is checked, so bodies of error
                    // responses are consumed and discarded.
                    String resultStr = response.body().string();
                    // A non-2xx status or an empty body is turned into an IOException and reported
                    // through postError.
                    if (response.isSuccessful() && !TextUtils.isEmpty(resultStr)) {
                        // Gson parse errors are caught by the catch block below and reported as
                        // errors.
                        T t = gson.fromJson(resultStr, cls);
                        postResult(t, callback);
                    } else {
                        IOException ioException = new IOException(" response is not success");
                        postError(call, ioException, callback);
                    }
                } catch (Exception e) {
                    postError(call, e, callback);
                } finally {
                    // Releases the body even when reading or parsing threw.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * POST方式请求
     *
     * @param url      请求的URL
     * @param params   请求参数
     * @param callback 网络请求返回的回调
     * @param <T>      解析jsonBean的类型
     */
    public <T extends BaseResult> void post2(String url, Map<String, String> params, final Class<T> cls, final ResultCallback callback) {
        // With null or empty params the request body is an empty string, not "{}".
        String jsonDataSrt = "";
        if (params != null && !params.isEmpty()) {
            // 初始化JSONObject对象
            JSONObject jsonObject = new JSONObject();
            // 设置JSON对象封装的数据
            Set<Map.Entry<String, String>> paramsEntries = params.entrySet();
            for (Map.Entry<String, String> entry : paramsEntries) {
                // Entries with an empty or null key or value are dropped; for example {a:"1",
                // b:""} becomes {"a":"1"}.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonDataSrt = jsonObject.toString();
        }
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), jsonDataSrt);
        // headers() replaces every header previously set on the builder, so this channel header is
        // the only one added explicitly.
        Headers headers = new Headers.Builder().add("ssgw-channel", "pptv").build();
        Request request = new Request.Builder().url(url).post(requestBody).headers(headers).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String resultStr = response.body().string();
                    if (response.isSuccessful() && !TextUtils.isEmpty(resultStr)) {
                        T t = gson.fromJson(resultStr, cls);
                        postResult(t, callback);
                    } else {
                        IOException ioException = new IOException(" response is not success");
                        postError(call, ioException, callback);
                    }
                } catch (Exception e) {
                    postError(call, e, callback);
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }


    /**
     * 修改Oss文件内容
     *
     * @param url      请求的URL
     * @param file     要上传的文件
     * @param callback 网络请求返回的回调
     */
    public void uploadFile(String url, File file, String authorization, String date, final ResultCallback callback) {
        // The file is read only when the request is written. A missing or unreadable file
        // therefore surfaces later through onFailure.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(file.getName(), file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", authorization)
                .addHeader("Date", date)
                .put(body)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is never checked: success depends only on whether the body
                // parses to a result with a non-empty key.
                OssUploadSuccessResult result = null;
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body().string();
                        // Uses a fresh Gson here rather than the shared field. Parse exceptions
                        // are swallowed and leave result null.
                        result = new Gson().fromJson(resultStr, OssUploadSuccessResult.class);
                    }
                } catch (Exception e) {
                }
                // A null result or an empty key is reported as an error through the main-thread
                // handler.
                if (result == null || TextUtils.isEmpty(result.key)) {
                    IOException ioException = new IOException("Oss未返回Key");
                    postError(call, ioException, callback);
                } else {
                    // The result is marked with code "0" before delivery.
                    result.setCode("0");
                    if (callback != null) {
                        // Called directly on the OkHttp callback thread, not posted to the main
                        // thread as the error path is.
                        callback.onResponse(result);
                    }
                }
            }
        });
    }

    /**
     * Callback contract for every request method. onError receives the failed Request, and
     * onResponse receives the parsed BaseResult subclass.
     */
    public interface ResultCallback {
        /**
         * 请求错误数据回调
         *
         * @param request
         * @param e
         */
        void onError(Request request, Exception e);

        /**
         * 请求成功数据回调
         *
         * @param t
         * @param <T>
         */
        <T extends BaseResult> void onResponse(T t);

        /**
         * 重定向数据回调
         *
         * @param headers
         */
        void onRedirects(List<String> headers);
    }
}
