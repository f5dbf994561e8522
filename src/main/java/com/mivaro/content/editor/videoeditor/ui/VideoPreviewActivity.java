/*
 * Plays a recorded video file in a full-screen preview, driven by a previewer engine that draws
 * into a MagicView with a cover view layered on top. Each onResume builds a fresh view, cover and
 * SNMagicPreviewer, configures them and calls Run. Each onPause stops that previewer, detaches its
 * event sink and drops it, so a previewer lives only from one resume to the next pause. On pause
 * the engine may be GPU-reset, and the UI thread then blocks on stopObj until the engine's
 * onFinish callback sets mEngineFinished. The back and publish buttons both just finish the
 * activity.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirara.clip.MagicView;
import com.mivaro.content.editor.service.IMagicPreviewer;
import com.mivaro.content.editor.service.impl.MagicEngineEvent;
import com.mivaro.content.editor.service.impl.SNMagicPreviewer;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.custom.CornerCoverView;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;
import com.mivaro.content.editor.videoeditor.view.PreviewVideoProgressBar;

public class VideoPreviewActivity extends BaseSupportFragmentActivity implements View.OnClickListener {

    private static final String TAG = "VideoPreviewActivity";

    /**
     * Passed to SetTemplateName whenever a video path is present.
     */
    private static final String DEFAULT_TEMPLETE = "none";

    private static final int DEFAULT_FRAME_RATE = 15;
    /**
     * Shared by both buttons, so a tap on either one counts in the other's repeat check.
     */
    public long[] comboClick = new long[2];

    private ImageView mImgBack;
    private Button mBtnGoPublish;
    private String mVideoPath;
    private int mVideoDuration;
    private PreviewVideoProgressBar mPbPreview;
    private FrameLayout mVideoContainer;
    private MagicView mMagicView;
    private CornerCoverView mCornerCoverView;
    /**
     * These are never changed in this class, so every preview starts with both levels at 500. The
     * base level goes to SetBaseVolumeLevel and the music level to SetVolumeLevel.
     */
    private int mMusicVolumeLevel = 500;
    private int mOrignVolumeLevel = 500;
    private IMagicPreviewer mMagicPreviewer;
    /**
     * Lock for the pause wait and for the onFinish notify; both sides read or write
     * mEngineFinished only while holding it.
     */
    private Object stopObj = new Object();
    /**
     * Set by onFinish under stopObj, so a finish that arrives before the wait is not lost.
     */
    private boolean mEngineFinished = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.az_activity_video_preview);
        initView();
        // Registers this activity with the shared ARVideoManager instance.
        ARVideoManager.getInstance().addActivity(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mImgBack = findViewById(R.id.iv_ar_preview_goback);
        mBtnGoPublish = findViewById(R.id.btn_ar_go_publish);
        mVideoContainer = findViewById(R.id.fl_video_editor_container);
        LinearLayout llMusicControl = findViewById(R.id.ll_music_control);
        llMusicControl.setVisibility(View.GONE);
        mImgBack.setOnClickListener(this);
        mBtnGoPublish.setOnClickListener(this);
        mPbPreview = findViewById(R.id.pb_preview);
        mPbPreview.setVisibility(View.GONE);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs in onCreate, before the first onResume calls videoPreview, which reads the resource
        // path.
        VideoFileUtil.copyTemplateToSdCard(this);
        mVideoPath = getIntent().getStringExtra("video_path");
        // The duration extra is a long narrowed to int; when it is missing, 0 goes to
        // SetMaxDuration.
        mVideoDuration = (int) getIntent().getLongExtra("key_video_duration", 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ar_preview_goback) {
            if(CommonUtils.isOnDoubleClick(comboClick, 200)){
                return;
            }
            finish();
        } else if (v.getId() == R.id.btn_ar_go_publish) {
            if(CommonUtils.isOnDoubleClick(comboClick, 200)){
                return;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has already stopped and dropped the previewer, so only the view and cover remain
        // to remove here.
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onPause====");
        }
        activityPause();
    }

    private void activityPause() {
        if (mMagicPreviewer != null) {
            synchronized (stopObj) {
                // The flag is cleared before Stop so that a true left over from an earlier run
                // cannot end this wait at once.
                mEngineFinished = false;
            }
            mMagicPreviewer.Stop();
            // Except on the one device model that isGpuResetEnable excludes, GpuReset is followed
            // by a wait on stopObj until onFinish has reported a finish.
            if (isGpuResetEnable()) {
                mMagicPreviewer.GpuReset();
                synchronized (stopObj) {
                    try {
                        if (LogUtil.logEnabled) {
                            LogUtil.e(TAG, "wait  ");
                        }
                        // The loop rechecks the flag after each wakeup, so only a reported finish
                        // ends it. An interrupt lands in the catch below, which logs it and goes
                        // on to release the previewer.
                        while (!mEngineFinished) {
                            stopObj.wait();
                        }
                        if (LogUtil.logEnabled) {
                            LogUtil.e(TAG, "wait  after");
                        }
                    } catch (Exception e) {
                        if (LogUtil.logEnabled) {
                            LogUtil.e(e.getMessage());
                        }
                    }

                }
            }

            // Drops the sink and the previewer reference. With the field null, a second onPause
            // does nothing, and the next onResume creates a new previewer.
            mMagicPreviewer.SetEventSink(null);
            mMagicPreviewer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onResume====");
        }
        resume();
    }

    private void resume() {
        videoPreview();
    }

    private void videoPreview() {
        // Removes the view and cover of an earlier run, so the container holds exactly one of each
        // after this call.
        if (mMagicView != null) {
            mVideoContainer.removeView(mMagicView);
            mMagicView = null;
        }
        if (mCornerCoverView != null) {
            mVideoContainer.removeView(mCornerCoverView);
            mCornerCoverView = null;
        }
        mMagicView = new MagicView(this, -1, -1);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // The previewer is bound to the view before the view is added to the container.
        mMagicPreviewer = new SNMagicPreviewer(mMagicView);
        mVideoContainer.addView(mMagicView, param);
        mCornerCoverView = new CornerCoverView(this);
        mCornerCoverView.setLayoutParams(param);
        mVideoContainer.addView(mCornerCoverView);
        String resourcePath = VideoFileUtil.getResourcePath(this);
        mMagicPreviewer.SetResourcePath(resourcePath);
        mMagicPreviewer.SetMode(0);
        // Without a path, no template, media file or video size is set, yet the duration, sink,
        // volumes and Run below still apply.
        if (!TextUtils.isEmpty(mVideoPath)) {
            mMagicPreviewer.SetTemplateName(DEFAULT_TEMPLETE);
            mMagicPreviewer.SetMediaFile(mVideoPath, 0, -1);
            // 1280 by 720 at DEFAULT_FRAME_RATE, which is 15.
            mMagicPreviewer.SetVideoParam(1280,
                    720, DEFAULT_FRAME_RATE, 0, 0.5f);
        }
        mMagicPreviewer.SetMaxDuration(mVideoDuration);
        // 设置事件回调
        mMagicPreviewer.SetEventSink(new MagicEngineEvent() {
            @Override
            public void onCurrentTimeLine(long currentTime) {
            }

            @Override
            public void onTotalTimeLine(long totalTime) {
            }

            @Override
            public void onInit() {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onInit");
                }
            }

            @Override
            public void onGetVideoParams(int i, int i1) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onGetVideoParams==i" + i + ">>>i1==" + i1);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onError==" + errorCode);
                }
            }

            @Override
            public void onUninit() {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onUninit");
                }
            }

            @Override
            public void onFinish(long finishTime) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onFinish==" + finishTime);
                }
                // A finish wakes the wait in onPause, only when GPU reset is enabled.
                if (isGpuResetEnable()) {
                    try {
                        synchronized (stopObj) {
                            // notify wakes one waiter, which is enough because only the pausing
                            // thread waits on stopObj.
                            mEngineFinished = true;
                            stopObj.notify();
                        }
                    } catch (Exception e) {
                        if (LogUtil.logEnabled) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onSeekedTimestamp(long timestamp) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onSeekedTimestamp==" + timestamp);
                }
            }
        });
        // The volumes are set after the sink and just before Run, the last step of each start.
        mMagicPreviewer.SetBaseVolumeLevel(mOrignVolumeLevel);
        mMagicPreviewer.SetVolumeLevel(mMusicVolumeLevel);
        mMagicPreviewer.Run();
    }

    private boolean isGpuResetEnable() {
        // Exact, case-sensitive match on Build.MODEL, so any other model string, including a
        // variant of this one, returns true.
        return !"OPPO R9tm".equals(Build.MODEL);
    }
}
