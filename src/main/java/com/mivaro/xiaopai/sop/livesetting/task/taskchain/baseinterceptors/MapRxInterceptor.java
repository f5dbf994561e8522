/*
 * A base for chain steps that transform each response into exactly one new response,
 * synchronously, on the upstream's thread. intercept checks the response and its request, calls
 * processMap, then either ends the chain when last is set or passes the mapped stream on through
 * chain.proceed.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.RxInterceptorChain;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 通过Observable.map方式处理
 */

public abstract class MapRxInterceptor extends AbstractRxInterceptor {

    public MapRxInterceptor(int errorCode) {
        setErrorCode(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> intercept(RxInterceptorChain chain, Observable<LiveSettingResponse> source) {
        // Unlike the flatMap bases, a step here cannot emit zero or several responses; it replaces
        // each one with one.
        Observable<LiveSettingResponse> observable = source.map(new Function<LiveSettingResponse, LiveSettingResponse>() {
            @Override
            public LiveSettingResponse apply(LiveSettingResponse observable) throws Exception {
                // A failed check ends the stream with a RuntimeException that is not a BaseError,
                // so the caller's fail gets null.
                if (observable == null) {
                    throw new RuntimeException("response not null");
                }
                if (observable.getRequest() == null) {
                    throw new RuntimeException("request not null");
                }
                return processMap(observable);
            }
        });
        // Without this check, the final interceptor would call proceed past the end of the list.
        if (isLast()) {
            return observable;
        }
        return chain.proceed(observable);
    }

    /**
     * Must return a non-null response, since RxJava 2's map turns a null result into a
     * NullPointerException error; throwing BaseError here fails the run with that error's
     * response.
     */
    public abstract LiveSettingResponse processMap(LiveSettingResponse response);
}
