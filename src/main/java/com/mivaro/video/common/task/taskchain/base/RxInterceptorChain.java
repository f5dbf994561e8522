package com.mivaro.video.common.task.taskchain.base;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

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
            // If intercept throws, the exception is only printed, and later interceptors are
            // skipped.
            response = interceptor.intercept(next, response);
        } catch (Exception e) {
            e.printStackTrace();
            // Any upstream error becomes a success=false response holding the Throwable, so the
            // stream completes normally and the callback sees success.
            response = response.onErrorReturn(new Function<Throwable, BaseResponse<T>>() {
                @Override
                public BaseResponse<T> apply(Throwable throwable) throws Exception {
                    BaseResponse.Builder<T> builder = new BaseResponse.Builder<>();
                    builder.setSuccess(false);
                    builder.setData(throwable);
                    return builder.build();

                }
            });
        }
        return response;
    }

}
