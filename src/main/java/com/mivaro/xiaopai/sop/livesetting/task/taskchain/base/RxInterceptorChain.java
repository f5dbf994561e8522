package com.mivaro.xiaopai.sop.livesetting.task.taskchain.base;

import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;

import io.reactivex.Observable;

import java.util.List;

/**
 * Each proceed creates a new chain at index + 1, so an instance never changes position.
 */
public class RxInterceptorChain {
    private List<AbstractRxInterceptor> interceptors;
    private int index;
    private LiveSettingRequest request;

    public RxInterceptorChain(List<AbstractRxInterceptor> interceptors, int index, LiveSettingRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    public Observable<LiveSettingResponse> proceed(Observable<LiveSettingResponse> source) {
        // Proceeding past the last interceptor is an error. This is why the final interceptor is
        // marked last.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        RxInterceptorChain chain = new RxInterceptorChain(interceptors, index + 1, request);
        RxInterceptor interceptor = interceptors.get(index);
        try {
            // If intercept throws while assembling, this interceptor and every later one are
            // skipped and the request fails.
            return interceptor.intercept(chain, source);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure ends the stream with a BaseError holding a response with succeeded
            // false and the Throwable in data, so the request's fail callback runs.
            LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder();
            builder.setSucceeded(false);
            builder.setData(e);
            return Observable.error(new BaseError(builder.build()));
        }
    }
}
