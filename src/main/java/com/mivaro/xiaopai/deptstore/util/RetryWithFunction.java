/*
 * Retry policy for RxJava's retryWhen. Each upstream error triggers a resubscription after
 * delayMillis, until maxRetries is exceeded; after that the error is passed downstream.
 */
package com.mivaro.xiaopai.deptstore.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private long delayMillis;
    /**
     * This count spans every error this instance sees and is never reset, so one instance allows
     * at most maxRetries retries in total.
     */
    private int retryCount;

    public RetryWithFunction(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> observable) throws Exception {

        // Example: with maxRetries 3, errors one to three each emit a delayed value that triggers
        // a retry, and the fourth error is emitted as Observable.error.
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                // 当Observable发送了一个Throwable的时候，会发到这里，来判断是否要重试
                if (++retryCount <= maxRetries) {
                    // 当重试次数不超过最大重试次数的时候，就重试。delay后Observable才会重新发送
                    return Observable.just(retryCount).delay(delayMillis, TimeUnit.MILLISECONDS);
                }
                // 如果超过最大重试次数，就把Throwable向下游抛出
                return Observable.error(throwable);
            }
        });
    }
}
