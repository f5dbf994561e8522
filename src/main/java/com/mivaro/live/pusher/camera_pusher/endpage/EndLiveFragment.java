/*
 * Shows the end-of-live page: it reads an optional message and a start timestamp from its
 * arguments, fills a status line and an elapsed-time line, and closes the hosting activity from
 * its close button. initView must run before initData, since initData writes into the views it
 * looks up.
 */
package com.mivaro.live.pusher.camera_pusher.endpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.base.BaseFragment;
import com.mivaro.live.pusher.R;

public class EndLiveFragment extends BaseFragment {

    private ImageView closeBtn;
    private TextView statusTv, liveTime;
    private View liveTimeView;


    /**
     * Turns a start time in epoch milliseconds into the time elapsed since now, and zero means no
     * start was recorded. Hours and minutes are left out when zero, and single digits get a
     * leading space, so 3725000 ms elapsed gives " 1小时 2分钟 5秒".
     */
    private String formatLiveTime(long timeStamp) {
        if (timeStamp == 0) {
            return " 0秒";
        }
        long appLiveDelta = System.currentTimeMillis() - timeStamp;
        int hour = (int) (appLiveDelta / 1000 / 3600);
        int minute = (int) (appLiveDelta / 1000 % 3600 / 60);
        int second = (int) (appLiveDelta / 1000 % 60);
        String hourStr = hour > 0 ? ((hour < 10 ? " " + hour : hour) + "小时") : "";
        String minStr = minute > 0 ? ((minute < 10 ? " " + minute : minute) + "分钟") : "";
        return hourStr + minStr + (second < 10 ? " " + second : second) + "秒";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_end;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            if (getArguments().containsKey("message")) {
                String message = getArguments().getString("message", "");
                // A message that is present but empty falls back to the default status text.
                statusTv.setText(TextUtils.isEmpty(message) ? "直播结束" : message);
            }

            if (getArguments().containsKey("totalTime")) {
                String delta = "已直播" + formatLiveTime(getArguments().getLong("totalTime", 0));
                liveTime.setText(delta);
            } else {
                // With no start time passed, the whole elapsed-time row is hidden rather than
                // showing zero.
                liveTimeView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        closeBtn = view.findViewById(R.id.closeBtn);
        statusTv = view.findViewById(R.id.statusTv);
        liveTimeView = view.findViewById(R.id.liveTimeView);
        liveTime = view.findViewById(R.id.liveTimeTv);
    }
}
