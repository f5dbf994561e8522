/*
 * Stateless singleton passed to Optional.ifPresent in onDestroy, which casts its argument to
 * CountDownTimer and cancels it, so it only accepts timers.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder;

import android.os.CountDownTimer;

import com.mivaro.openplatform.framework.utils.function.Consumer;

/**
 * 取消倒计时
 */

public final class TimerCancelConsumer implements Consumer {
    public static final TimerCancelConsumer instance = new TimerCancelConsumer();

    private TimerCancelConsumer() {
    }

    @Override
    public final void accept(Object o) {
        ((CountDownTimer) o).cancel();
    }
}
