package com.selterel.streamproxy.stream.preLoad;

import android.content.Context;

import com.selterel.streamproxy.data.StreamSource;

/**
 * Checks that run before streaming; the outcome and a possibly updated builder arrive through
 * Callback.
 */
public interface IPreLoadManager {

    /**
     * 预加载：设备检测、权限检测、前后台交互
     * @param streamSource  数据
     * @param callback 加载回调
     */
    void preloadAll(Context context, StreamSource.Builder streamSource, Callback callback);

    void release();

    interface Callback{
        /**
         * 预加载回调
         * @param success 加载结果
         * @param streamSource 新数据
         */
        void result(boolean success, StreamSource.Builder streamSource);
    }
}
