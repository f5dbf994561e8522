package com.mivaro.businessgrowth.astrolabe.api;

/**
 * description：权益跳转
 */

public interface OnHandleListener {
    /**
     * 数据返回
     * @param equityUrl url
     */
    void onJumpEquity(String equityUrl);
}
