/*
 * Shows a seconds countdown in an inflated text view before a delayed shot, and reports its end or
 * its cancellation to one listener. startDelayShoot replaces any running timer and listener.
 * cancelCountDown stops the timer and notifies onCancel, while destory stops the timer silently
 * and drops it.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;

public class ShootDelayView extends FrameLayout {

    private long mDelayTime = DELAY_DURATION;
    private static final long DELAY_DURATION = 3000;
    private static final long DURATION_INTERVAL = 1000;
    private TextView mTvCountDown;
    private OnDelayListener mDelayListener;

    public ShootDelayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShootDelayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShootDelayView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.az_layout_shoot_count_down, this);
        mTvCountDown = (TextView) findViewById(R.id.tv_shoot_count_down);
    }

    /**
     * Acts only if a timer has been created. The timer is kept, so calling this again, or after
     * the countdown has finished, still reports onCancel.
     */
    public void cancelCountDown() {
        if (mCountDownTimer != null) {
            mTvCountDown.setText("");
            mCountDownTimer.cancel();
            if (mDelayListener != null) {
                mDelayListener.onCancel();
            }
        }
    }

    private CountDownTimer mCountDownTimer;

    /**
     * Stops and drops the timer without telling the listener, so a later cancelCountDown does
     * nothing.
     */
    public void destory() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Starting again cancels the previous timer without calling onCancel, and the new listener
     * replaces the old one.
     */
    public void startDelayShoot(long delayTime, OnDelayListener delayListener) {
        this.mDelayTime = delayTime;
        this.mDelayListener = delayListener;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The extra 500 ms makes the ticks land near 3500, 2500 and 1500 ms remaining for a 3000
        // ms delay, which whole-second division shows as 3, 2 and 1.
        mCountDownTimer = new CountDownTimer(mDelayTime + 500, DURATION_INTERVAL) {
            @Override
            public void onTick(final long millisUntilFinished) {
                if (LogUtil.logEnabled) {
                    LogUtil.e("onTick======" + millisUntilFinished);
                }
                long time = millisUntilFinished / 1000;
                // A tick with under one second left is skipped, so the text never shows 0;
                // onFinish clears it.
                if (time == 0) {
                    return;
                }
                mTvCountDown.setText("" + time);
            }

            @Override
            public void onFinish() {
                mTvCountDown.setText("");
                if (mDelayListener != null) {
                    mDelayListener.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public interface OnDelayListener {
        void onFinish();

        void onCancel();
    }
}
