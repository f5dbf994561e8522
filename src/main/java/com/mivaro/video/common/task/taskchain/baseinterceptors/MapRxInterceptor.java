/*
 * Base for interceptors that map each response one-to-one through a synchronous handleResponse, on
 * whatever thread the upstream delivers. The map step is added to the incoming stream, and the
 * result is returned when this interceptor is terminal or handed to the next link. A returned
 * response becomes the next interceptor's input.
 */
package com.mivaro.video.common.task.taskchain.baseinterceptors;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.base.RxInterceptorChain;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public abstract class MapRxInterceptor<T extends BaseRequest> extends AbstractRxInterceptor<T> {
    public MapRxInterceptor(int errorCode) {
        setErrorCode(errorCode);
    }

    @Override
    public Observable<BaseResponse<T>> intercept(final RxInterceptorChain<T> chain,
                                                 Observable<BaseResponse<T>> response) {
        Observable<BaseResponse<T>> mappedResponse = response.map(new Function<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
                // Throwing inside map turns into an onError, so TaskManager calls fail(null) for
                // these cases.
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
        if (isTerminal()) {
            return mappedResponse;
        } else {
            return chain.proceed(mappedResponse);
        }
    }

    /**
     * RxJava 2 rejects null values, so returning null ends the stream with an error.
     */
    public abstract BaseResponse<T> handleResponse(BaseResponse<T> response);
}
