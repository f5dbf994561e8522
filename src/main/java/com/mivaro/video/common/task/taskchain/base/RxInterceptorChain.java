package com.mivaro.video.common.task.taskchain.base;

import com.mivaro.video.common.task.error.BaseError;

import io.reactivex.Observable;

import java.util.List;

public class RxInterceptorChain<T extends BaseRequest> {
    // 拦截器列表
    private List<AbstractRxInterceptor<T>> interceptors;
    // 当前拦截器的位置
    private int index;
    private BaseRequest request;

    public RxInterceptorChain(List<AbstractRxInterceptor<T>> interceptors,
                              int index, BaseRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    /**
     * 让下一个Interceptor处理 主要给Interceptors使用
     */
    @SuppressWarnings("unchecked")
    public Observable<BaseResponse<T>> proceed(
            Observable<BaseResponse<T>> response) {
        // Reached with an empty list or by proceeding past the last interceptor; terminal
        // interceptors avoid the latter.
        if (index >= interceptors.size())
            throw new AssertionError();
        // 创建下一个拦截器链
        RxInterceptorChain<T> next = new RxInterceptorChain<T>(interceptors,
                index + 1, request);
        // 拿到当前的拦截器
        RxInterceptor<T> interceptor = interceptors.get(index);
        // 使用拦截器拦截
        try {
            // If intercept throws, later interceptors are skipped and the exception is reported
            // as a failure.
            response = interceptor.intercept(next, response);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure ends the stream with a BaseError holding a success=false response with
            // the Throwable, so the request's fail callback runs.
            BaseResponse.Builder<T> builder = new BaseResponse.Builder<>();
            builder.setSuccess(false);
            builder.setData(e);
            response = Observable.error(new BaseError(builder.build()));
        }
        return response;
    }

}
