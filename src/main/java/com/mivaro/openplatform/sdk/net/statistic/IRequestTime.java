/*
 * Callbacks that receive long timestamps for when a request finishes and when response parsing
 * starts and ends.
 */
package com.mivaro.openplatform.sdk.net.statistic;

/**
 * 请求耗时接口
 */
public interface IRequestTime {

    void requestFinishTime(long requestFinishTime);

    void parseStartTime(long responseStartTime);

    void parseFinishTime(long responseEndTime);

}
