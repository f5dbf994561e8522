/*
 * Receives the outcome of one share, and each method carries the share type that was requested.
 */
package com.mivaro.openplatform.share.callback;

public interface OnShareResultCallback {
    //分享结果监听
       void onShareSuccess(int shareType);
        void onShareFailed(int shareType,int errorCode,String message);
        void onShareCancel(int shareType);
}
