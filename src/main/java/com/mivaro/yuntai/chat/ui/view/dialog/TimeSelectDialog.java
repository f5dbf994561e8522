/*
 * A dialog that picks a start and an end time as "HH:MM" strings using two wheels, one for hours
 * (00–23) and one for minutes (00–59). Two tabs decide, through leftSelected, whether the wheels
 * edit startTime or endTime; every wheel change is written straight into the active one. onCreate
 * inflates the layout, then initViews sets up views, lists and listeners, and only then does
 * applyTimeRange parse the initial "start至end" text, since it needs the views and lists. OK hands
 * the current pair to the listener and leaves the dialog open. Cancel and the outside area play an
 * exit animation, then dismiss.
 */
package com.mivaro.yuntai.chat.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.view.YTLoopView;
import com.mivaro.yuntai.chat.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择弹窗
 */
public class TimeSelectDialog extends AlertDialog implements View.OnClickListener {

    private Context context;

    /**
     * Hour labels are zero-padded, so each label's index equals its hour, for example "07" at
     * index 7.
     */
    private List<String> leftItems = new ArrayList<>();
    /**
     * leftValue and rightValue hold the last chosen hour and minute; updateSelectedTime joins them
     * into the active time.
     */
    private String leftValue = "00";
    private List<String> rightItems = new ArrayList<>();
    private String rightValue = "00";

    private TextView leftTimeView, rightTimeView;
    private YTLoopView leftLoopView, rightLoopView;
    /**
     * Both are "HH:MM" strings, and stay null until a valid range is parsed or a wheel is moved on
     * that tab.
     */
    private String startTime, endTime;
    private View contentView;
    private Animation inAnimation, outAnimation;
    /**
     * The dialog starts with the start-time tab active.
     */
    private boolean leftSelected = true;

    /**
     * The expected input is two times split by 至, for example "22:00至07:00"; an empty value leaves
     * both times unset.
     */
    private String timeRange;

    private OnTimeSelectSureClickListener sureClickListener;

    public interface OnTimeSelectSureClickListener {

        void onClick(String startHHMM, String endHHMM);
    }

    public TimeSelectDialog(Context context, String timeRange) {
        super(context);
        this.context = context;
        this.timeRange = timeRange;
    }

    /**
     * Worked example: "22:00至07:00" sets startTime "22:00" and endTime "07:00", labels the tabs
     * "从22:00" and "至07:00", and moves the wheels to 22 and 00. Input with fewer than two parts
     * changes nothing, and any parts after the second are ignored.
     */
    private void applyTimeRange() {
        if (TextUtils.isEmpty(timeRange)) {
            return;
        }
        String[] time = timeRange.split("至");
        if (time.length > 1) {
            startTime = time[0];
            endTime = time[1];
            ViewUtils.setText(leftTimeView, "从" + time[0]);
            ViewUtils.setText(rightTimeView, "至" + time[1]);
            selectTime(leftSelected ? time[0] : time[1]);
        }
    }

    private void initViews() {
        leftTimeView = contentView.findViewById(R.id.leftTime);
        leftTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing; switching loads that tab's
                // stored time into the wheels, and if that time is unset the wheels keep their
                // positions.
                if (!leftSelected) {
                    leftSelected = true;
                    selectTime(startTime);
                    updateTabStyles();
                }
            }
        });
        rightTimeView = contentView.findViewById(R.id.rightTime);
        rightTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftSelected) {
                    leftSelected = false;
                    selectTime(endTime);
                    updateTabStyles();
                }
            }
        });
        leftItems.clear();
        rightItems.clear();
        // Numbers 0–9 go into both lists zero-padded, 10–23 into both, and 24–59 into the minutes
        // only, giving 24 hours and 60 minutes.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                leftItems.add("0" + i);
                rightItems.add("0" + i);
            } else {
                rightItems.add("" + i);
                if (i < 24) {
                    leftItems.add("" + i);
                }
            }
        }
        leftLoopView = contentView.findViewById(R.id.loopViewLeft);
        leftLoopView.setListener(new YTLoopView.YTOnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An index outside the list falls back to "00" rather than throwing.
                if (index >= 0 && index < leftItems.size()) {
                    leftValue = leftItems.get(index);
                } else {
                    leftValue = "00";
                }
                updateSelectedTime();
            }
        });
        leftLoopView.setItems(leftItems);
        rightLoopView = contentView.findViewById(R.id.loopViewRight);
        rightLoopView.setListener(new YTLoopView.YTOnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index >= 0 && index < rightItems.size()) {
                    rightValue = rightItems.get(index);
                } else {
                    rightValue = "00";
                }
                updateSelectedTime();
            }
        });
        rightLoopView.setItems(rightItems);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.order_list_bottom_in);
        contentView.startAnimation(inAnimation);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.order_list_bottom_out);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        };
        // Cancel and the outside area share the same animated dismiss.
        contentView.findViewById(R.id.out_area).setOnClickListener(dismissListener);
        contentView.findViewById(R.id.cancelTV).setOnClickListener(dismissListener);
        contentView.findViewById(R.id.okTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureClickListener != null) {
                    // Either value can be null if it was never set, and the dialog is not
                    // dismissed here.
                    sureClickListener.onClick(startTime, endTime);
                }
            }
        });
    }

    /**
     * Worked example: "08:30" sets "08" and "30" and moves the wheels to indexes 8 and 30. Values
     * must match the zero-padded labels exactly, or indexOf returns -1.
     */
    private void selectTime(String time) {
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] ary = time.split(":");
            leftValue = ary[0];
            rightValue = ary[1];
            leftLoopView.setCurrentPosition(leftItems.indexOf(leftValue));
            rightLoopView.setCurrentPosition(rightItems.indexOf(rightValue));
        }
    }

    private void updateSelectedTime() {
        // Worked example: hour "07" and minute "05" give "07:05", written to startTime on the left
        // tab and to endTime on the right tab.
        if (leftSelected) {
            startTime = leftValue + ":" + rightValue;
            ViewUtils.setText(leftTimeView, "从" + startTime);
        } else {
            endTime = leftValue + ":" + rightValue;
            ViewUtils.setText(rightTimeView, "至" + endTime);
        }
    }

    private void updateTabStyles() {
        // This guards calls made before initViews has found the tab views.
        if (leftTimeView == null || rightTimeView == null) {
            return;
        }
        if (leftSelected) {
            leftTimeView.setTextColor(context.getResources().getColor(R.color.yx_white));
            leftTimeView.setBackgroundResource(R.drawable.bg_left_btn_selected);
            rightTimeView.setTextColor(context.getResources().getColor(R.color.yx_color_666666));
            rightTimeView.setBackgroundResource(R.drawable.bg_right_btn_normal);
        } else {
            leftTimeView.setTextColor(context.getResources().getColor(R.color.yx_color_666666));
            leftTimeView.setBackgroundResource(R.drawable.bg_left_btn_normal);
            rightTimeView.setTextColor(context.getResources().getColor(R.color.yx_white));
            rightTimeView.setBackgroundResource(R.drawable.bg_right_btn_selected);
        }
    }

    /**
     * 带动画的消失弹框
     */
    public void dismissWithAnimation() {
        // Before onCreate has run, neither view nor animation exists, so nothing happens and the
        // dialog is not dismissed.
        if (outAnimation != null && contentView != null) {
            contentView.startAnimation(outAnimation);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // dismiss is posted so it runs after the animation callback returns, and
                    // clearAnimation then resets the view for the next show.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            contentView.clearAnimation();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the constructor's context and no parent.
        contentView = LayoutInflater.from(context).inflate(R.layout.pw_setting_night_disturb_time_select, null);
        setContentView(contentView);
        initViews();
        applyTimeRange();
    }

    public void setSureClickListener(OnTimeSelectSureClickListener listener) {
        this.sureClickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
