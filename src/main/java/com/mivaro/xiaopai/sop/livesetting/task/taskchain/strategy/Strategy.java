package com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;

import java.util.List;

/**
 * A start-live flow: the interceptors StartLiveTaskManager chains for one request type.
 */
public interface Strategy {
    List<AbstractRxInterceptor> getInterceptors();
}
