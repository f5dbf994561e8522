package com.mivaro.video.common.task.taskchain.strategy;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;

import java.util.List;

/**
 * 请求策略，提供该策略使用的请求拦截器
 */
public interface Strategy<T extends BaseRequest> {

    /**
     * @return 该策略所有拦截器
     */
    List<AbstractRxInterceptor<T>> getInterceptors();
}
