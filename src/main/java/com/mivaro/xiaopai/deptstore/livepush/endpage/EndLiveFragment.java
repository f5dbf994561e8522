/*
 * The end-of-live screen. It shows the stop message, elapsed time and watcher count passed in the
 * arguments, and lets the user upload the session's log. initView binds the views and initData
 * reads the arguments and creates the UploadLogDialog; initListener then wires close, upload and
 * the dialog callback, so it relies on both. The dialog is released in onDestroyView, and
 * formatLiveTime is a static helper that turns a start time into elapsed-time text.
 */
package com.mivaro.xiaopai.deptstore.livepush.endpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.video.common.log.UploadLogDialog;
import com.mivaro.xiaopai.sop.view.BaseFragment;
import com.mivaro.xiaopai.despstore.R;

import java.io.File;

public class EndLiveFragment extends BaseFragment {
    private ImageView closeBtn;
    private TextView statusTv;
    private TextView liveTimeTv;
    private TextView liveWatcherTv;
    private TextView uploadBtn;

    private String logFilePath;
    private String pushStreamUrl;//推流链接

    private UploadLogDialog uploadLogDialog;

    public static String formatLiveTime(long startTime) {
        String result = "";
        // Gives whole seconds from startTime (epoch milliseconds) to now, while a startTime of 0
        // yields 0.
        long totalTime = startTime == 0 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
        // Also taken when less than one second has passed since startTime.
        if (totalTime == 0L) {
            return " 0秒";
        }

        int h, m, s;

        // Example: 3725 s gives h=1, m=2, s=5, which becomes " 1小时 2分钟 5秒" because single digits
        // get a leading space.
        h = (int) (totalTime / 3600);
        m = (int) (totalTime % 3600 / 60);
        s = (int) (totalTime % 60);

        // Hours and minutes are left out when zero, but seconds are always shown; for example, 45
        // s gives "45秒".
        String hour = h > 0 ? (h > 9 ? (h + "") : (" " + h)) + "小时" : "";
        String min = m > 0 ? (m > 9 ? (m + "") : (" " + m)) + "分钟" : "";
        String second = s > 9 ? (s + "") : (" " + s);

        return hour + min + (second) + "秒";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_end;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each key is checked on its own. A missing totalTime or totalWatcher hides its view,
        // while a missing message leaves the layout's text.
        if (getArguments() != null) {
            if (getArguments().containsKey("message")) {
                String msg = getArguments().getString("message", "");
                // An empty message falls back to 直播结束.
                statusTv.setText(TextUtils.isEmpty(msg) ? "直播结束" : msg);
            }
            if (getArguments().containsKey("totalTime")) {
                // totalTime is read as a ready-formatted string and shown after the 已直播 prefix.
                String totalTime = "已直播：" + getArguments().getString("totalTime", "0秒");
                liveTimeTv.setText(totalTime);
            } else {
                liveTimeTv.setVisibility(View.GONE);
            }
            if (getArguments().containsKey("totalWatcher")) {
                long totalWatcher = getArguments().getLong("totalWatcher", 0);
                liveWatcherTv.setText(totalWatcher + "人观看");
            } else {
                liveWatcherTv.setVisibility(View.GONE);
            }
            if (getArguments().containsKey("logFilePath")) {
                logFilePath = getArguments().getString("logFilePath", "");
            }
            if (getArguments().containsKey("pushStreamUrl")) {
                pushStreamUrl = getArguments().getString("pushStreamUrl", "");
            }
        }
        // initListener sets this dialog's callback, so the dialog must exist by then.
        uploadLogDialog = new UploadLogDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        uploadLogDialog.setCallback(new UploadLogDialog.Callback() {
            @Override
            public void finish(String result) {
                // Once an upload reports completion, the button stops taking clicks, so the log is
                // uploaded at most once per screen.
                uploadBtn.setClickable(false);
            }
        });

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelpUtil.isFastClick(500)){
                    return;
                }
                PluLog.error(">>>uploadLogFile:" + logFilePath);
                // A missing or empty path shows a toast instead of opening the dialog.
                if (TextUtils.isEmpty(logFilePath)) {
                    ToastUtil.showNonEmptyToast("未发现本场日志");
                } else {
                    File file = new File(logFilePath);
                    PluLog.error(">>>uploadLogFile:" + file.getParent() + "  ----name:" + file.getName());
                    // Passes the log file's parent directory rather than the file itself, along
                    // with 0 and the push stream URL.
                    uploadLogDialog.showUploadDialog(EndLiveFragment.this.getActivity(), file.getParent(), 0, pushStreamUrl);
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        closeBtn = (ImageView) rootView.findViewById(R.id.closeBtn);
        statusTv = (TextView) rootView.findViewById(R.id.statusTv);
        liveTimeTv = (TextView) rootView.findViewById(R.id.liveTimeTv);
        liveWatcherTv = (TextView) rootView.findViewById(R.id.liveWatcherTv);
        uploadBtn = (TextView) rootView.findViewById(R.id.uploadBtn);
    }

    @Override
    public void onDestroyView() {

        // The dialog is released before the base class tears down the view.
        if (uploadLogDialog != null) {
            uploadLogDialog.release();
        }
        super.onDestroyView();
    }
}
