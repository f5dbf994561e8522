/*
 * A base for chain steps that turn each response into a new Observable, running on whatever thread
 * the upstream emits on. intercept rejects a null response or request with a RuntimeException,
 * delegates to processFlatMap, and then either returns the stream when last is set or passes it on
 * through chain.proceed. Errors from processFlatMap end the whole chain and reach
 * StartLiveTaskManager's observer.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.RxInterceptorChain;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 通过Observable.flatMap方式处理，AbstractRxInterceptor是基类，封装了: isLast、getErrorCode方法
 */

public abstract class FlatMapRxInterceptor extends AbstractRxInterceptor {

    public FlatMapRxInterceptor(int errorCode) {
        setErrorCode(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> intercept(RxInterceptorChain chain, Observable<LiveSettingResponse> source) {
        // No observeOn is applied, so this runs on the io thread from subscribeOn, or on the
        // thread an earlier step switched to, such as computation after FlatMapMainRxInterceptor.
        Observable<LiveSettingResponse> observable = source.flatMap(new Function<LiveSettingResponse, ObservableSource<LiveSettingResponse>>() {
            @Override
            public ObservableSource<LiveSettingResponse> apply(LiveSettingResponse observable) throws Exception {
                if (observable == null) {
                    throw new RuntimeException("response not null");
                }
                if (observable.getRequest() == null) {
                    throw new RuntimeException("request not null");
                }
                return processFlatMap(observable);
            }
        });
        // The final interceptor must stop here, because RxInterceptorChain asserts when the index
        // reaches the list size.
        if (isLast()) {
            return observable;
        }
        return chain.proceed(observable);
    }

    /**
     * The returned Observable's values become the input of the next step; returning an empty
     * Observable means later steps get no response.
     */
    public abstract Observable<LiveSettingResponse> processFlatMap(LiveSettingResponse response);
}
