/*
 * Base for interceptors whose handleResponse returns an Observable, allowing asynchronous or
 * multi-step work per response. It keeps the upstream scheduler, which under TaskManager is io
 * unless an earlier interceptor such as FlatMapMainRxInterceptor moved emissions. Null responses
 * or responses without a request fail the stream with a RuntimeException that reaches the fail
 * callback as null.
 */
package com.mivaro.video.common.task.taskchain.baseinterceptors;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.base.RxInterceptorChain;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public abstract class FlatMapRxInterceptor<T extends BaseRequest> extends AbstractRxInterceptor<T> {
    public FlatMapRxInterceptor(int errorCode) {
        setErrorCode(errorCode);
    }

    @Override
    public Observable<BaseResponse<T>> intercept(final RxInterceptorChain<T> chain,
                                                 Observable<BaseResponse<T>> response) {
        Observable<BaseResponse<T>> mappedResponse = response
                .flatMap(new Function<BaseResponse<T>, ObservableSource<BaseResponse<T>>>() {
                    @Override
                    public ObservableSource<BaseResponse<T>> apply(BaseResponse<T> response) throws Exception {
                        if (response == null) {
                            throw new RuntimeException("response not null");
                        }
                        if (response.getRequest() == null) {
                            throw new RuntimeException("request not null");
                        }
                        // 根据请求request处理结果
                        return handleResponse(response);
                    }
                });
        // Returning here stops the chain; otherwise the next link receives this interceptor's
        // stream as its input.
        if (isTerminal()) {
            return mappedResponse;
        } else {
            return chain.proceed(mappedResponse);
        }
    }

    public abstract Observable<BaseResponse<T>> handleResponse(BaseResponse<T> response);
}
