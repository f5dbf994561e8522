package com.mivaro.openplatform.sdk.net.statistic;

/**
 * 请求统计 -- 接口
 */
public interface IStatisticNet {

    /**
     * 请求统计
     */
    void statisticRequest(String url, String params);

    /**
     * 响应统计
     */
    void statisticResponse(String url, String response);

}
