/*
 * Animates a displayed number toward a target in bounded steps on a timer. resetTo sets and
 * reports a starting value, then starts an interval that waits 2 seconds and ticks every period
 * milliseconds on the main thread. setTarget arms a run, and on each tick advance takes its step
 * from nextIncrement and moves current before the new value goes to the callback. With no prior
 * resetTo no interval runs, so setTarget alone changes nothing. release stops the interval and
 * clears the state and the callback.
 */
package com.mivaro.xiaopai.sop.livepush.number;

import android.view.animation.Interpolator;

import com.selterel.utils.android.PluLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 数字匀速增量动画
 */

public class SteadyGrowthHelper {

    private Callback callback;
    private Interpolator interpolator;
    private long period = 1000;
    private int stepCount = 30;
    private int stepIndex = 0;

    private long target = 0;
    private long current = 0;
    private boolean updating = false;
    private Random random = new Random();
    public interface Callback {
        void updateNumber(long value);
    }

    public SteadyGrowthHelper(long period, long duration) {
        this.period = period;
        // Integer division sets the number of steps per run, one per tick: period 100 and duration
        // 3000 give 30 steps.
        this.stepCount = (int) (duration / period);
    }

    private int nextIncrement() {
        float animationProgress = (stepIndex + 1f) / stepCount;
        int increment = 0;
        if (interpolator == null) {
            // Each step closes a growing share of the remaining gap. The random factor is 0.50 to
            // 1.49, so a gap of 300 at progress 0.1 gives 30, scaled to 15..44. The last step is not
            // scaled, so it lands on the target.
            increment = (int) ((target - current) * animationProgress);
            if (stepIndex + 1 < stepCount) {
                increment = (int)(increment*(50+random.nextInt(100))/100.0f);
            }
        } else {
            increment = (int) ((target - current) * interpolator.getInterpolation(animationProgress));
        }
        PluLog.error(">>>SteadyGrowthHelper---getOutput:" + animationProgress + "  value:" + increment);
        return increment;
    }

    private void advance() {
        // The run ends once the value equals the target or all steps are used. This flag reflects
        // the state before the step, so the tick that lands on the target still reports it and the
        // tick after that ends quietly.
        updating = !(current == target);
        if (stepIndex >= stepCount) {
            updating = false;
        }
        if (!updating) {
            return;
        }
        int increment = nextIncrement();
        // Clamp an overshoot in either direction: current 90, target 100 and increment 15 give
        // 100, not 105.
        if ((increment > 0 && current + increment > target) || (increment < 0 && current + increment < target)) {
            current = target;
        } else {
            current += increment;
        }
        stepIndex += 1;
    }

    private Disposable disposable;
    public void resetTo(long value) {
        if(disposable != null && ! disposable.isDisposed()){
            disposable.dispose();
        }
        this.current = value;
        this.target = value;
        this.updating = false;
        if (this.callback != null) {
            callback.updateNumber(value);
        }
        // A failing interval is replaced by a single 0 tick and then completes, so ticking stops
        // until resetTo is called again.
        disposable = Observable.interval(2000, period, TimeUnit.MILLISECONDS, Schedulers.io()).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Long>>() {
            @Override
            public ObservableSource<? extends Long> apply(Throwable throwable) throws Exception {
                return Observable.just((long) 0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (updating) {
                            advance();
                        }
                        if (updating && callback != null) {
                            callback.updateNumber(current);
                        }
                    }
                });
    }

    public long getCurrent() {
        return this.current;
    }

    public void release() {
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        this.callback = null;
        this.stepIndex = 0;
        this.target = 0;
        this.current = 0;
        this.updating = false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTarget(long target) {
        // An unchanged target is ignored, so the step count does not restart. A new target spreads
        // the remaining gap from the current value over a fresh set of steps.
        if (target == this.target) {
            return;
        }
        updating = true;
        this.target = target;
        this.stepIndex = 0;
    }

}
