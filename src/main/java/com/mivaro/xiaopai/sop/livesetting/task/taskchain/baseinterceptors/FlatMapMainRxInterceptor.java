/*
 * A base for chain steps whose work must run on the Android main thread. intercept wraps the
 * upstream stream in a flatMap that checks the response and its request, then calls the subclass's
 * processOnMain. It then either ends the chain, when this step is marked last, or hands the
 * wrapped stream to the next interceptor through chain.proceed. The Observable that processOnMain
 * returns replaces the incoming response, so a step can emit a changed response, emit an error or
 * emit several values.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.RxInterceptorChain;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * description:
 * <p>
 * 通过Observable.flatMap方式
 * AndroidSchedulers.mainThread()中处理
 * Schedulers.computation()中继续分发
 * <p>
 */

public abstract class FlatMapMainRxInterceptor extends AbstractRxInterceptor {

    /**
     * The code is stored through setErrorCode and returned by getErrorCode.
     */
    public FlatMapMainRxInterceptor(int errorCode) {
        setErrorCode(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> intercept(RxInterceptorChain chain, Observable<LiveSettingResponse> source) {
        // Switches to the main thread before processOnMain, then moves downstream work onto
        // Schedulers.computation() before the next interceptor.
        Observable<LiveSettingResponse> observable = source.observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<LiveSettingResponse, ObservableSource<LiveSettingResponse>>() {
            @Override
            public ObservableSource<LiveSettingResponse> apply(LiveSettingResponse observable) throws Exception {
                // Either failure ends the stream with a plain RuntimeException, so
                // StartLiveTaskManager reports it with fail(null).
                if (observable == null) {
                    throw new RuntimeException("response not null");
                }
                if (observable.getRequest() == null) {
                    throw new RuntimeException("request not null");
                }
                // A subclass can fail the run with Observable.error, or by calling
                // BaseError.generateError; flatMap turns that throw into the stream's error, so
                // fail receives the built response.
                return processOnMain(observable);
            }
        }).observeOn(Schedulers.computation());
        // The last step returns its stream as the final result; calling proceed here would hit the
        // end-of-list assertion in RxInterceptorChain.
        if (isLast()) {
            return observable;
        }
        return chain.proceed(observable);
    }

    /**
     * Runs on the main thread for each response, which is never null and always has a request.
     */
    public abstract Observable<LiveSettingResponse> processOnMain(LiveSettingResponse response);
}
