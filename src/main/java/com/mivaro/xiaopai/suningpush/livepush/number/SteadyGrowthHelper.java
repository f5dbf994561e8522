/*
 * Moves a displayed count toward a target in small steps on a timer. animateTo sets a value at
 * once, reports it and starts a tick stream. Later setTarget calls give a new goal, and each tick
 * moves current by part of the remaining gap, reporting each move to the callback on the main
 * thread, until steps ticks have run or the target is reached. reset stops the ticks and clears
 * all state, so animateTo must run again before setTarget has any effect.
 */
package com.mivaro.xiaopai.suningpush.livepush.number;

import android.view.animation.Interpolator;

import com.selterel.utils.android.PluLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 数字增长滚动
 */

public class SteadyGrowthHelper {

    /**
     * Milliseconds between ticks, counted after the first tick, which comes 2000 ms after
     * animateTo.
     */
    private long interval = 1000L;
    /**
     * Number of ticks for one setTarget; the tick where stepIndex equals steps - 1 uses a fraction
     * of 1.0 and closes the whole gap.
     */
    private int steps = 30;
    private int stepIndex = 0;
    private long target = 0;
    private long current = 0;
    /**
     * Only setTarget sets this to true; while it is false, ticks do nothing, so a value given to
     * animateTo is shown without stepping.
     */
    private boolean changed = false;
    private Disposable disposable;
    private Interpolator interpolator;
    private Callback callback;
    private Random random = new Random();

    public SteadyGrowthHelper() {
    }

    // Variant that reaches the target in only two steps
    public SteadyGrowthHelper(byte variant) {
        interval = 1000L;
        steps = 2;
    }

    public final long getCurrent() {
        return current;
    }

    public final void animateTo(long to) {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // The earlier stream has been disposed by now, so the value is shown at once with no
        // stepping.
        current = target = to;
        changed = false;
        if (callback != null) {
            callback.onProgress(current);
        }
        disposable = Observable.interval(2000L, interval, TimeUnit.MILLISECONDS, Schedulers.io())
                .onErrorResumeNext(new Function<Throwable, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(Throwable throwable) throws Exception {
                        // If the timer fails, one last tick is delivered and then the stream ends.
                        return Observable.just(0L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (changed) {
                            // changed is recomputed before the step, so the tick that lands on the
                            // target still reports it, and the next tick stops.
                            changed = current != target;
                            if (stepIndex >= steps) {
                                changed = false;
                            }
                            if (changed) {
                                // The fraction applies to the remaining gap, not the original one:
                                // with current 0, target 300 and 30 steps, the first tick takes
                                // 1/30 of 300, which is 10 before the random scaling.
                                float output = ((1.0f + stepIndex)
                                        / steps);
                                int value;
                                if (interpolator == null) {
                                    // The cast truncates, so a gap of 20 on the first of 30 steps
                                    // gives 0, and current waits for a larger fraction.
                                    value = (int) (((target - current) * output));
                                    // Without an interpolator the step is scaled by a random
                                    // factor from 0.50 to 1.49, so a step of 10 becomes 5 to 14.
                                    // The last step is not scaled, so it lands on the target.
                                    if (stepIndex + 1 < steps) {
                                        value = (int) (value * (50 + random.nextInt(100)) / 100F);
                                    }
                                } else {
                                    value = (int) ((target - current) * interpolator.getInterpolation(output));
                                }
                                PluLog.debug(">>>SteadyGrowthHelper---getOutput:" + output + "  value:" + value);

                                // A step that would pass the target in either direction stops
                                // exactly on it.
                                if (value > 0 && current + value > target ||
                                        value < 0 && current + value < target) {
                                    current = target;
                                }else {
                                    current += value;
                                }
                                stepIndex++;
                            }
                        }

                        if (changed && callback != null) {
                            callback.onProgress(current);
                        }
                    }
                });
    }

    /**
     * Restarts the step count from the current value. Calling this with the unchanged target
     * changes nothing.
     */
    public final void setTarget(long target) {
        if (target == this.target)
            return;
        changed = true;
        this.target = target;
        stepIndex = 0;
    }

    public final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void reset() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        callback = null;
        stepIndex = 0;
        target = 0L;
        current = 0L;
        changed = false;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onProgress(long value);
    }
}
