/*
 * Short-video recording screen. VideoRecordView reports through recordListener. On a usable file,
 * the listener saves a thumbnail next to the video and posts two messages in order: a success
 * message that broadcasts the path locally under "intent.action.video.record.success", then a
 * message that either closes the screen or keeps it open for another take. Failures toast and
 * close; a too-short take only toasts.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.ui.view.VideoRecordView;
import com.mivaro.yuntai.chat.utils.PictureUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;

/**
 * @Description: 短视频录制界面
 */

public class SmallVideoRecordActivity extends YunTaiChatBaseActivity implements View.OnClickListener {

    // 日志标签
    private static final String TAG = "SmallVideoRecordActivity";
    // 返回
    private ImageView backButton;
    // 录制界面
    private VideoRecordView videoView;
    // 当前界面
    private YunTaiChatBaseActivity hostActivity;

    /**
     * Bound to the looper of the thread that constructs the activity. The hostActivity check drops
     * every message once the screen is finishing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (hostActivity == null || hostActivity.isFinishing()) {
                YunTaiLog.logDebug(TAG, "_fun#handleMessage:current activity is finish!");
                return;
            }
            // Checked separately from the chain below, so a 7880704 message broadcasts the path
            // and then matches none of the later branches.
            if (msg.what == 7880704) {
                File file = (File) msg.obj;
                Intent intent = new Intent("intent.action.video.record.success");
                intent.putExtra("path", file.getAbsolutePath());
                if (hostActivity != null) {
                    LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
                }
            }
            // Failure shows a toast and closes the screen.
            if (msg.what == 7880705) {
                Toast.makeText(hostActivity, "录制视频失败，请重试", Toast.LENGTH_SHORT).show();
                finish();
            } else if (msg.what == 7880706) {
                // arg1 0 closes the screen. 1 keeps it open, so the user can record again.
                if (msg.arg1 == 0) {
                    finish();
                } else {
                    if (hostActivity != null) {
                        Toast.makeText(hostActivity, "视频已发送，松手再拍一个", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (msg.what == 7880707) {
                if (hostActivity != null) {
                    Toast.makeText(hostActivity, "录制时间太短 手指不要松开", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private VideoRecordView.OnRecordListener recordListener = new VideoRecordView.OnRecordListener() {

        @Override
        public void onRecordSuccess(File file, boolean run) {
            // Success requires a non-null file that exists with length above zero; anything else
            // is reported as a failure.
            if (null != file && file.exists() && file.length() > 0) {
                final String filePath = file.getAbsolutePath();
                YunTaiLog.logWarning(TAG, "_fun#onRecordSuccess:file = " + filePath);
                // The thumbnail is optional: it is saved to Paths.getImageFilePath(filePath) only
                // if a usable bitmap comes back, and the video is reported either way.
                Bitmap videoFrame = PictureUtils.getVideoThumbnail(filePath);
                if (videoFrame != null && !videoFrame.isRecycled()) {
                    String imagePath = Paths.getImageFilePath(filePath);
                    PictureUtils.saveBitmap(videoFrame, imagePath);
                }
                //小视频录制成功
                Message message = new Message();
                message.what = 7880704;
                message.obj = file;
                handler.sendMessage(message);
                //是否继续录制下一个
                Message messageRun = new Message();
                messageRun.what = 7880706;
                // run true becomes arg1 1, meaning keep recording; false becomes 0, meaning close.
                messageRun.arg1 = run ? 1 : 0;
                handler.sendMessage(messageRun);
            } else {
                //小视频录制失败
                Message message = new Message();
                message.what = 7880705;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onRecordFailed() {
            //小视频录制失败
            handler.sendEmptyMessage(7880705);
        }

        @Override
        public void onRecordTimeTooShort() {
            //录制时间太短
            handler.sendEmptyMessage(7880707);
        }
    };


    // ================================================ 内部函数 ===================================================
    /**
     * 初始化控件
     */
    private void initView(View view) {
        // videoView is found through the view passed in, the decor view, while backButton below
        // uses the activity's own lookup.
        videoView = (VideoRecordView) view.findViewById(R.id.videoView);
        videoView.setOnRecordListener(recordListener);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }


    // ================================================ 覆写函数 ===================================================
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        YunTaiLog.logWarning(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Set before the layout is built, so the handler's null check passes for the rest of the
        // screen's life.
        hostActivity = this;
        setContentLayout(R.layout.activity_small_video_recoder, false);
        // The decor view is passed so initView can find the recording view inside the content just
        // set.
        initView(getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        YunTaiLog.logWarning(TAG, "onDestroy");
        super.onDestroy();

    }
}
