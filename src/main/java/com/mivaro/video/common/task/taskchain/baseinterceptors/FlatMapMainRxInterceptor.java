/*
 * Base for interceptors that turn each response into a stream of responses produced by
 * handleResponse. intercept adds the flatMap step to the incoming stream and either returns it,
 * when terminal, or passes it to the next chain link, so the whole pipeline is composed before
 * anything subscribes. Nothing runs until TaskManager subscribes.
 */
package com.mivaro.video.common.task.taskchain.baseinterceptors;

import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.base.RxInterceptorChain;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Like FlatMapRxInterceptor, but handleResponse runs on the Android main thread; emissions move to
 * Schedulers.computation() afterwards for the interceptors that follow.
 */
public abstract class FlatMapMainRxInterceptor<T extends BaseRequest> extends AbstractRxInterceptor<T> {
    public FlatMapMainRxInterceptor(int errorCode) {
        setErrorCode(errorCode);
    }

    @Override
    public Observable<BaseResponse<T>> intercept(final RxInterceptorChain<T> chain,
                                                 Observable<BaseResponse<T>> response) {
        Observable<BaseResponse<T>> mappedResponse = response.observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse<T>, ObservableSource<BaseResponse<T>>>() {
                    @Override
                    public ObservableSource<BaseResponse<T>> apply(BaseResponse<T> response) throws Exception {
                        // An exception thrown here becomes an onError of the stream, so
                        // TaskManager reports it as fail(null) rather than as a BaseError.
                        if (response == null) {
                            throw new RuntimeException("response not null");
                        }
                        if (response.getRequest() == null) {
                            throw new RuntimeException("request not null");
                        }

                        return handleResponse(response);
                    }
                })
                .observeOn(Schedulers.computation());
        // The terminal interceptor ends composition; a non-terminal one wraps the next link around
        // its own stream.
        if (isTerminal()) {
            return mappedResponse;
        } else {
            return chain.proceed(mappedResponse);
        }
    }

    /**
     * May emit zero, one or many responses; each one is passed downstream, and returning
     * Observable.error ends the run as a failure.
     */
    public abstract Observable<BaseResponse<T>> handleResponse(BaseResponse<T> response);
}
