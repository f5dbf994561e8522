/*
 * Shows the end-of-live screen. Views are bound, then the status, elapsed time and viewer count
 * are filled from the fragment arguments, and the time and viewer rows are hidden when their key
 * is missing. The close button finishes the host activity. The upload button opens an
 * UploadLogDialog on the directory that holds the passed log file, and the button stops taking
 * clicks once the dialog reports the upload finished. The dialog is created in initData, given its
 * callback in initListener, and released in onDestroyView.
 */
package com.mivaro.xiaopai.suningpush.livepush.endpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.livepush.log.UploadLogDialog;
import com.mivaro.xiaopai.suningpush.platform.replace.BaseFragment;

import java.io.File;

public class EndLiveFragment extends BaseFragment {

    private ImageView closeButton;
    private TextView statusText;
    private TextView liveTimeText;
    private TextView liveWatcherText;
    private TextView uploadButton;

    private String logFilePath;
    private UploadLogDialog uploadLogDialog;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_live_end;
    }

    @Override
    protected final void initView(View view) {
        super.initView(view);
        closeButton = (ImageView) view.findViewById(R.id.closeBtn);
        statusText = (TextView) view.findViewById(R.id.statusTv);
        liveTimeText = (TextView) view.findViewById(R.id.liveTimeTv);
        liveWatcherText = (TextView) view.findViewById(R.id.liveWatcherTv);
        uploadButton = (TextView) view.findViewById(R.id.uploadBtn);
    }

    @Override
    protected final void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With no arguments at all, nothing is set or hidden and every view keeps its layout
        // default.
        if (getArguments() != null) {
            if (getArguments().containsKey("message")) {
                String msg = getArguments().getString("message", "");
                // An empty message falls back to the default end-of-live text.
                statusText.setText(TextUtils.isEmpty(msg) ? "直播结束" : msg);
            }
            if (getArguments().containsKey("totalTime")) {
                // The default is used only when the key is present with a null value.
                String initTime = getArguments().getString("totalTime", "0秒");
                liveTimeText.setText("已直播：" + initTime);
            } else {
                liveTimeText.setVisibility(View.GONE);
            }

            if (getArguments().containsKey("totalWatcher")) {
                long watcher = getArguments().getLong("totalWatcher", 0);
                liveWatcherText.setText(watcher + "人观看");
            } else {
                liveWatcherText.setVisibility(View.GONE);
            }

            if (getArguments().containsKey("logFilePath")) {
                // If this key is absent, logFilePath stays null, and the upload click then only
                // shows the "no log found" toast.
                logFilePath = getArguments().getString("logFilePath", "");
            }
        }

        // initListener sets a callback on this dialog, so it must exist before initListener runs.
        uploadLogDialog = new UploadLogDialog();

    }


    /**
     * 将直播时长以字符串形式输出
     * "xx小时xx分钟xx秒"
     *
     * @param liveStartTime 直播开始时间
     * @return 直播时长
     */
    public static String formatDuration(long liveStartTime) {

        // A start time of 0 means no start was recorded. The leading space matches the padding
        // used for single-digit values below.
        if (liveStartTime == 0) {
            return " 0秒";
        }
        // Elapsed whole seconds since the start. For example, 3725 s gives h=1, m=2 and
        // secondTime=5, which formats as " 1小时 2分钟 5秒".
        long duration = (System.currentTimeMillis() - liveStartTime) / 1000;
        //转化为时分秒
        int h = (int) (duration / 3600);
        int m = (int) (duration % 3600 / 60);
        int secondTime = (int) (duration % 60);
        StringBuilder sb = new StringBuilder();

        // Hours and minutes are left out when they are zero, but seconds are always appended.
        // Values under 10 are padded with a space, not a zero.
        if (h > 0) {
            sb.append(h < 10 ? " " + h : h).append("小时");
        }
        if (m > 0) {
            sb.append(m < 10 ? " " + m : m).append("分钟");
        }

        sb.append((secondTime < 10 ? " " + secondTime : secondTime) + "秒");

        return sb.toString();
    }

    @Override
    protected final void initListener() {
        super.initListener();
        //关闭页面
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        uploadLogDialog.setCallback(new UploadLogDialog.Callback() {
            @Override
            public void onUploadFinished(String logFile) {
                // Once the upload finishes, the button stops responding, so the same log cannot be
                // uploaded again from this screen.
                uploadButton.setClickable(false);
            }
        });

        //上传日志
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the HelpUtil.isFastClick(500) window are ignored.
                if (HelpUtil.isFastClick(500)) {
                    return;
                }
                PluLog.debug(">>>uploadLogFile:" + logFilePath);
                if (TextUtils.isEmpty(logFilePath)) {
                    ToastUtil.showNonEmptyToast("未发现本场日志");
                    return;
                }

                File file = new File(logFilePath);
                PluLog.debug(">>>uploadLogFile:" + file.getParent() + "  ----name:" + file.getName());
                // The dialog receives the parent directory of the log file, not the file itself.
                uploadLogDialog.showDialog(getActivity(), file.getParent());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view torn down before initData created the dialog.
        if (uploadLogDialog != null) {
            uploadLogDialog.release();
        }
        super.onDestroyView();
    }
}
