/*
 * Emits a tick every intervalMillis and reports a 1-based count to the Callback, stopping after
 * maxCount ticks when maxCount is positive. The limit is checked in two places: doOnNext releases
 * the use case once the count passes maxCount, while the subscriber calls onIntervalEnd when the
 * count reaches it. With maxCount 0 or less the timer runs until it is released from outside.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TimerUseCase extends BaseUseCase<RTCRepository, TimerUseCase.Parameter, TimerUseCase.Callback, Long> {

    public interface Callback extends BaseCallback {
        void onInterval(long count);

        void onIntervalEnd();
    }

    public static class Parameter extends BaseReqParameter {
        public long intervalMillis;
        /**
         * Zero or below means no limit.
         */
        public int maxCount;
    }

    public TimerUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<Long> buildObservable(final Parameter parameter, Callback callback) {
        // Observable.interval first fires after one interval, not at once, and emits 0, 1, 2 and
        // so on.
        return Observable.interval(parameter.intervalMillis, TimeUnit.MILLISECONDS).doOnNext(new Consumer<Long>() {
            public void accept(Long aLong) throws Exception {
                // doOnNext runs before the subscriber sees each tick; with maxCount 3, tick 2
                // gives 3 > 3, false, so release first runs on tick 3 (4 > 3), one interval after
                // onIntervalEnd was reported.
                if (parameter.maxCount > 0 && aLong.longValue() + 1 > ((long) parameter.maxCount)) {
                    TimerUseCase.this.release();
                }
            }
        }).doOnDispose(new Action() {
            public void run() throws Exception {
                PluLog.debug("TimerUseCase Dispose");
            }
        });
    }

    @Override
    public SimpleSubscriber<Long> buildSubscriber(final Parameter parameter, final Callback listener) {
        return new SimpleSubscriber<Long>() {
            public void onSafeNext(Long count) {
                super.onSafeNext(count);
                if (listener != null) {
                    // The interval count is 0-based, so adding 1 makes the first reported tick 1.
                    listener.onInterval(count.longValue() + 1);
                    // With maxCount 3 this fires on tick 2 (2 + 1 = 3), one tick before doOnNext
                    // releases the use case.
                    if (parameter.maxCount > 0 && count.longValue() + 1 >= ((long) parameter.maxCount)) {
                        listener.onIntervalEnd();
                    }
                }
            }

            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    // An error ends the timer for the listener the same way reaching maxCount
                    // does, though onInterval is not called.
                    listener.onIntervalEnd();
                }
            }
        };
    }
}
