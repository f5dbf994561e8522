/*
 * Supplies RxJava retry logic. Given the stream of errors, it maps each Retrofit HttpException
 * either to a timer that delays the next attempt or to that same error, and passes any other error
 * straight through. Attempts are counted in the instance. shouldRetry must run before
 * getRetryDelay, because the delay schedule reads the count shouldRetry has just raised. Negative
 * limits select modes.
 */
package com.selterel.livenet.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    //最大重試次數
    private int maxRetries = 4;
    //重試間隔的時間，單位ms
    private int retryDelay = 500;
    private int retryCount = 0;
    private Consumer retryListener;

    public RetryWithDelay(int maxRetries, int retryDelay, Consumer listener) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.retryListener = listener;
    }

    public RetryWithDelay(int maxRetries) {
        this(maxRetries, 0, null);
    }

    /**
     * 是否需要重試
     * 根據當前的錯誤次數判定
     */
    private boolean shouldRetry() {
        // Counting first makes the first error count as 1: with maxRetries 3, errors one to three
        // retry and the fourth is passed on.
        retryCount++;
        // -1 allows four retries, -2 and -3 allow any number, and 0 or any other negative value
        // allows none.
        return maxRetries == -1 && retryCount <= 4 || maxRetries == -2 || maxRetries == -3 || retryCount <= maxRetries;
    }

    /**
     * 獲取重試的時間間隔
     */
    private int getRetryDelay() {
        // Under -1 and -2 the fixed delay is overwritten by a schedule keyed on the count: 0,
        // 1000, 4000 and 10000 ms, then 30000 ms for each later retry, which only -2 reaches.
        if (maxRetries == -1 || maxRetries == -2) {
            switch (retryCount) {
                case 1:
                    retryDelay = 0;
                    break;
                case 2:
                    retryDelay = 1000;
                    break;
                case 3:
                    retryDelay = 4000;
                    break;
                case 4:
                    retryDelay = 10000;
                    break;
                default:
                    retryDelay = 30000;
                    break;
            }

        }
        return retryDelay;
    }

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> observable) throws Exception {
        Observable<?> result = observable
                .flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                    if (!(throwable instanceof HttpException)) {
                        return Observable.error(throwable);
                    } else if (shouldRetry()) {
                        return Observable.timer(getRetryDelay(),
                                TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<?>>) throwable ->
                        Observable.error(throwable));

        // doOnNext fires the listener on each retry's timer emission, never on the error that ends
        // retrying.
        return retryListener == null ? result : result.doOnNext(retryListener);
    }
}
