/*
 * Callback for one request: a typed result or an error message.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

/**
 * 文件分片上传
 */

public interface MultiUploadListener<T> {

    void onSuccess(T t);

    void onFailure(String errorMsg);
}
