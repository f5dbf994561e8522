package com.mivaro.video.common.task.taskchain.base;

import io.reactivex.Observable;

/**
 * 拦截器job
 *
 * @param <T>
 */
public interface RxInterceptor<T extends BaseRequest> {
    /**
     * @param chain    过滤器的链式接口
     * @param response 上一个拦截器的结果
     * @return 交给下一个拦截器的结果
     */
    Observable<BaseResponse<T>> intercept(RxInterceptorChain<T> chain,
                                          Observable<BaseResponse<T>> response) ;
    /**
     * Code given to the interceptor at construction; -1 in AbstractRxInterceptor until set.
     */
    int getErrorCode();
}
