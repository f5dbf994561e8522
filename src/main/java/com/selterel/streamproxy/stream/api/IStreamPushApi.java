package com.selterel.streamproxy.stream.api;

/**
 * 推流/拉流api接口<br>
 * 1、可自行根据直播厂商的SDK自行实现。<br>
 */
public interface IStreamPushApi<D, O, C1, C2> {
    /**
     * 初始化并启动推流服务<br>
     * 推流/播放SDK的推流服务初始化以及启动<br>
     *
     * @param data     推流/拉流的所需的地址和定义参数
     * @param callback 推流回调
     */
    void startApi(D data, C1 callback);

    /**
     * 停止推流服务<br>
     *
     * @param stopCode 停止类型码
     * @param data     推流/拉流的所需的地址和定义参数
     * @param callback 停止回调
     */
    void stopApi(int stopCode, D data, C2 callback);

    /**
     * Whether the push/play service is currently started, as tracked by the implementation.
     */
    boolean isApiStarted();

    /**
     * 封装SDK的实现对接推流/播放的SDK的具体实现
     *
     * @return 推流/播放的SDK的具体实现
     */
    O getUpStreamApi();

    /**
     * Separate from stopApi, which takes a stop code, the data and a callback.
     */
    void release();
}
