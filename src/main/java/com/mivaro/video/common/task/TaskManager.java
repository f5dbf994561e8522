/*
 * Runs a request through an interceptor chain picked by an integer type and reports the outcome
 * through the request's callback. Strategies are added first; execute takes the interceptors of
 * the first strategy whose type matches, marks the last one terminal, and builds the whole Rx
 * pipeline from a seed response. Work is subscribed on the io scheduler and observed on the main
 * thread. Only one run is live per manager: a new execute or cancel disposes the previous
 * observer, so its callbacks stop firing.
 */
package com.mivaro.video.common.task;

import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.AbstractRxInterceptor;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.base.RxInterceptorChain;
import com.mivaro.video.common.task.taskchain.strategy.Strategy;
import com.mivaro.video.common.task.taskchain.strategy.StrategyContext;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TaskManager<T extends BaseRequest> {


    private final List<StrategyContext> strategyContexts = new ArrayList<>();
    private DisposableObserver<BaseResponse<T>> observer;

    public void addStrategy(int type, Strategy<T> strategyImpl) {
        if (strategyImpl != null)
            strategyContexts.add(new StrategyContext(type, strategyImpl));
    }

    public void cancel() {
        if (observer != null) {
            observer.dispose();
            observer = null;
        }
    }

    /**
     * Exceptions thrown while the pipeline is being built are only printed; errors raised later
     * inside the stream reach onError instead.
     */
    public void execute(final T request, int type) {

        if (request == null)
            return;
        if (observer != null)
            observer.dispose();

        List<AbstractRxInterceptor<T>> interceptors = new ArrayList<>();
        for (StrategyContext strategyContext : strategyContexts) {
            if (strategyContext.matchesType(type)) {
                interceptors.addAll(strategyContext.getStrategy().getInterceptors());
                // Only the first matching strategy is used; later strategies with the same type
                // are ignored.
                break;
            }
        }
        // The terminal interceptor returns its stream instead of calling proceed, which would
        // otherwise hit index equal to size and throw AssertionError. With no matching strategy
        // the list stays empty and proceed throws at once.
        if (interceptors.size() > 0)
            interceptors.get(interceptors.size() - 1).setTerminal(true);
        RxInterceptorChain realChain = new RxInterceptorChain<>(interceptors,
                0, request);
        try {
            observer = new DisposableObserver<BaseResponse<T>>() {

                @Override
                public void onNext(BaseResponse<T> value) {

                }

                @Override
                public void onError(Throwable e) {
                    if (request.callback != null) {
                        // A BaseError carries the failing response; any other throwable is
                        // reported as fail(null).
                        if (e instanceof BaseError) {
                            request.callback.fail(((BaseError) e).getResponse());
                        } else {
                            request.callback.fail(null);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    if (request.callback != null) {
                        request.callback.success();
                    }
                }
            };
            // The seed response carries the request and error code 0, and is what the first
            // interceptor receives.
            BaseResponse.Builder<T> builder = new BaseResponse.Builder<>();
            builder.setRequest(request);
            builder.setErrorCode(0);
            ((Observable<BaseResponse<T>>) realChain
                    .proceed(Observable.just(builder.build())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
