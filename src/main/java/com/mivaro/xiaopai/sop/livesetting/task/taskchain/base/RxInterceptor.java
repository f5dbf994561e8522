/*
 * One step of the start-live chain: intercept wraps the upstream Observable and either returns it
 * or passes it to chain.proceed for the next step.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.base;

import io.reactivex.Observable;

/**
 * 方法一：拦截如果有异常：默认返回onErrorReturn，通过response处理错误码响应
 * 方法二：拦截如果有异常：直接在intercept里面处理，通过抛出异常，在管理者处理异常
 */

public interface RxInterceptor {
    Observable<LiveSettingResponse> intercept(RxInterceptorChain chain, Observable<LiveSettingResponse> source);
    int getErrorCode();
}
