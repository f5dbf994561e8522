/*
 * End-of-broadcast screen: initData fills the status, duration and viewer-count text from the
 * fragment arguments, and initListener wires the close and log-upload buttons. Upload opens an
 * UploadLogDialog for the folder that holds the log file named in the arguments; when the dialog
 * reports completion, the upload button stops taking clicks. The dialog is created in initData and
 * used in initListener, so that order matters, and it is released in onDestroyView.
 */
package com.mivaro.xiaopai.sop.livepush.endpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.livepush.log.UploadLogDialog;
import com.mivaro.xiaopai.sop.view.BaseFragment;

import java.io.File;

public class EndLiveFragment extends BaseFragment {
    private ImageView closeBtn;
    private TextView statusTv;
    private TextView liveTimeTv, liveWatcherTv;
    private TextView uploadBtn;

    private UploadLogDialog uploadLogDialog;
    private String logFilePath;

    /**
     * Formats the time elapsed since startTime (milliseconds) as hours, minutes and seconds,
     * padding single digits with a space and leaving out zero hours or minutes; e.g. 3725 s ago
     * gives " 1小时 2分钟 5秒", and a startTime of 0 gives " 0秒".
     */
    public static String formatLiveTime(long startTime) {
        if (startTime == 0) {
            return " 0秒";
        }
        long time = (System.currentTimeMillis() - startTime) / 1000;
        int hor = (int) (time / 3600);
        int min = (int) (time % 3600 / 60);
        int sec = (int) (time % 60);
        StringBuilder timeString = new StringBuilder();
        if (hor > 0) {
            timeString.append(hor < 10 ? " " + hor : hor).append("小时");
        }
        if (min > 0) {
            timeString.append(min < 10 ? " " + min : min).append("分钟");
        }
        timeString.append(sec < 10 ? " " + sec : sec).append("秒");
        return timeString.toString();
    }

    @Override
    protected int getLayout() {
        return R.layout.sop_fragment_live_end;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // Writes into views found in initView, so initView must have run first. A missing message
        // key leaves the layout's own status text, while a present but empty one shows "直播结束".
        if (getArguments() != null) {
            if (getArguments().containsKey("message")) {
                String message = getArguments().getString("message", "");
                statusTv.setText(TextUtils.isEmpty(message) ? "直播结束" : message);
            }
            // Duration and viewer count are hidden entirely when their keys are absent rather than
            // shown as zero.
            if (getArguments().containsKey("totalTime")) {
                String timeString = "已直播：" + getArguments().getString("totalTime", "0秒");
                liveTimeTv.setText(timeString);
            } else {
                liveTimeTv.setVisibility(View.GONE);
            }
            if (getArguments().containsKey("totalWatcher")) {
                String watcherString = getArguments().getLong("totalWatcher", 0) + "人观看";
                liveWatcherTv.setText(watcherString);
            } else {
                liveWatcherTv.setVisibility(View.GONE);
            }
            if (getArguments().containsKey("logFilePath")) {
                logFilePath = getArguments().getString("logFilePath", "");
            }
        }

        // Created here because initListener sets its callback next; an empty or absent logFilePath
        // is handled at click time.
        uploadLogDialog = new UploadLogDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        uploadLogDialog.setCallback(new UploadLogDialog.Callback() {
            @Override
            public void finish(String logFilePath) {
                // Once an upload finishes the button stops reacting, so the same log is not sent
                // again from this screen.
                uploadBtn.setClickable(false);
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that HelpUtil.isFastDoubleClick flags within a 500 ms window are dropped.
                if (HelpUtil.isFastDoubleClick(500)) {
                    return;
                }
                PluLog.error(">>>uploadLogFile:" + logFilePath);
                if (TextUtils.isEmpty(logFilePath)) {
                    ToastUtil.showNonEmptyToast("未发现本场日志");
                } else {
                    File file = new File(logFilePath);
                    PluLog.error(">>>uploadLogFile:" + file.getParent() + "  ----name:" + file.getName());

                    // The dialog gets the log file's parent directory, not the file itself, with 0
                    // as the upload state.
                    uploadLogDialog.showDialog(getActivity(), file.getParent(), 0);
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
        statusTv = (TextView) view.findViewById(R.id.statusTv);
        liveTimeTv = (TextView) view.findViewById(R.id.liveTimeTv);
        liveWatcherTv = (TextView) view.findViewById(R.id.liveWatcherTv);
        uploadBtn = (TextView) view.findViewById(R.id.uploadBtn);
    }

    @Override
    public void onDestroyView() {
        // The dialog is released before the view is torn down.
        if (uploadLogDialog != null) {
            uploadLogDialog.release();
        }
        super.onDestroyView();
    }
}
