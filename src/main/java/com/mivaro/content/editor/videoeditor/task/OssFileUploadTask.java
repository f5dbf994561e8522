/*
 * Uploads one local file as a multipart form POST to a given URL on the shared OkHttp client and
 * reports the outcome through ResponseCallback. The call is enqueued, so fileUpload returns at
 * once and the callback runs later on OkHttp's worker thread. Transport errors go to onFailure,
 * status or read errors go to onFail, and a readable body goes to onResponse as a string.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.selterel.livenet.base.RetrofitHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssFileUploadTask {

    /**
     * Static and stateless: each call builds its own body and request, so concurrent uploads share
     * nothing in this class.
     */
    public static void fileUpload(String url, File file, ResponseCallback callback) {

        // The file is read from disk when the request body is written, so it must still exist at
        // send time, not only at this call.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);
        String fileName = file.getName();
        //1.构建body
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, fileBody)
                .build();
        // 2.构建请求
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody) //传参数、文件或者混合，改造这里就好
                .build();

        // 3.发送请求
        RetrofitHelper
                .getInstance()
                .getClient()
                .newCall(request)
                .enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (callback != null) {
                                    callback.onFailure(call, e);
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    // When the body is null, none of the callback methods is
                                    // called.
                                    if (response.body() != null) {
                                        int code = response.code();
                                        // Codes 200 through 300 inclusive pass. For example, a 404
                                        // closes the response and reports "doHttp failed: 404".
                                        if (code < 200 || code > 300) {
                                            if (callback != null) {
                                                response.close();
                                                callback.onFail("doHttp failed: " + code);
                                                return;
                                            }
                                        }

                                        // string() reads the whole body into memory and closes it.
                                        String result = response.body().string();
                                        if (callback != null) {
                                            callback.onResponse(result);
                                        }
                                    }
                                } catch (Exception e) {
                                    if (callback != null) {
                                        callback.onFail(e.getMessage());
                                    }
                                }
                            }
                        }
                );
    }

    public interface ResponseCallback {

        void onFailure(Call call, IOException e);

        void onResponse(String result);

        void onFail(String msg);
    }
}
