/*
 * Runs one start-live request through an RxJava interceptor chain and reports the outcome to the
 * request's callback. start picks the interceptor list of the first registered strategy whose
 * matchesCode accepts the given errorCode. It then marks the list's final interceptor, feeds a
 * seed response into RxInterceptorChain and subscribes on the io scheduler. Only one run is
 * tracked at a time, in a static observer: a new start or a cancel disposes the previous run so
 * its callbacks no longer fire.
 */
package com.mivaro.xiaopai.sop.livesetting.task;

import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.RxInterceptorChain;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy.DirectStartLiveStrategy;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy.ResumeLiveStrategy;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy.StrategyContext;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy.TrailerStartLiveStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StartLiveTaskManager {
    /**
     * Shared by all calls; each start replaces it and only cancel sets it back to null.
     */
    private static DisposableObserver<LiveSettingResponse> liveSettingObserver;
    /**
     * Strategies are checked in this order, so if a code matched more than one, the earlier one
     * would supply the interceptors.
     */
    private static List<StrategyContext> strategyContexts = new ArrayList<>();

    static {
        strategyContexts.add(new StrategyContext(1, new DirectStartLiveStrategy()));
        strategyContexts.add(new StrategyContext(2, new TrailerStartLiveStrategy()));
        strategyContexts.add(new StrategyContext(3, new ResumeLiveStrategy()));
    }

    /**
     * Once disposed, the pending run calls neither success nor fail; with nothing pending this
     * does nothing.
     */
    public static void cancel() {
        if (liveSettingObserver != null) {
            liveSettingObserver.dispose();
            liveSettingObserver = null;
        }
    }

    public static void start(final LiveSettingRequest request, int errorCode) {
        if (request == null) {
            return;
        }
        // The old run is disposed so its callback cannot fire after the new one starts; the field
        // is overwritten below rather than set to null.
        if (liveSettingObserver != null) {
            liveSettingObserver.dispose();
        }
        //init the interceptors
        List<AbstractRxInterceptor> interceptors = new ArrayList<>();
        for (StrategyContext strategyContext : strategyContexts) {
            if (strategyContext.matchesCode(errorCode)) {
                // The break keeps interceptors from any later matching strategy out of the list.
                interceptors.addAll(strategyContext.getStrategy().getInterceptors());
                break;
            }
        }
        // Mark the final interceptor as the last one in the chain
        if (interceptors.size() > 0) {
            // Without this flag, the final interceptor would call proceed with an index equal to
            // the list size, and RxInterceptorChain throws an AssertionError in that case.
            interceptors.get(interceptors.size() - 1).setLast(true);
        }
        RxInterceptorChain chain = new RxInterceptorChain(interceptors, 0, request);
        try {
            liveSettingObserver = new DisposableObserver<LiveSettingResponse>() {
                @Override
                public void onNext(LiveSettingResponse liveSettingResponse) {

                }

                @Override
                public void onError(Throwable e) {
                    if (request.callback != null) {
                        if (e instanceof BaseError) {
                            // This response comes either from BaseError.generateError, with code
                            // and message set, or from RxInterceptorChain's catch, where data
                            // holds the original exception.
                            request.callback.fail(((BaseError)e).getResponse());
                        } else {
                            // Any other Throwable, such as the RuntimeException the base
                            // interceptors throw for a null response or request, gives fail(null).
                            request.callback.fail(null);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // onNext discards every value, so success only says that the stream completed
                    // without error.
                    if (request.callback != null) {
                        request.callback.success();
                    }
                }
            };
            // The seed response has code 0, succeeded left at false, and the request attached so
            // each interceptor's null-request check passes.
            LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder();
            builder.setRequest(request);
            builder.setCode(0);
            // Subscribes on Schedulers.io() and delivers to the observer on the Android main
            // thread, so the callback runs on the main thread.
            chain.proceed(Observable.just(builder.build())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(liveSettingObserver);
        } catch (Exception e) {
            // An exception thrown while setting up the stream is only printed, and neither
            // callback runs.
            e.printStackTrace();
        }
    }

}
