/*
 * A Button that counts down once per second by reposting a Runnable on its own Handler. While
 * countdownSeconds is above zero, each tick shows the number plus a seconds suffix, decrements it,
 * disables the button and greys the text. The tick that finds zero restores the re-get label,
 * re-enables the button, switches the text colour and posts nothing further. Starting from 3, the
 * label reads 3, 2 and 1 over three ticks, and the fourth tick, about three seconds after the
 * first, restores it. setTime and setCountDownListener only store their arguments in fields.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.components.R;

public class RegetCodeButton extends Button {
    private int countDownTime = 0;
    private CountDownListener countDownListener;
    /**
     * Public and read by the Runnable on each tick; the Runnable shows the value and only then
     * decrements it.
     */
    public int countdownSeconds; // 剩余的秒数
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the view, normally the UI thread, which is where setText and setEnabled must run.
     */
    private Handler handler = new Handler();

    private Runnable countDownRunnable = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                setText(getResources().getString(R.string.cpt_reget_checkcode));
                setEnabled(true);
                setTextColor(getResources().getColorStateList(R.color.cpt_color_twenty_one));
            } else {
                setText(Integer.toString(countdownSeconds) + getResources().getString(R.string.cpt_app_time_second));
                --countdownSeconds;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.cpt_grey_secound));
                // Reposting itself is what keeps the countdown going; the chain ends only on the
                // tick that finds countdownSeconds at zero.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RegetCodeButton(Context context) {
        super(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTime(int time) {
        countDownTime = time;
    }


    public void setCountDownListener(CountDownListener listener) {
        countDownListener = listener;
    }

    public interface CountDownListener {
    }

}
