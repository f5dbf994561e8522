/*
 * Drives a camera capture screen that either records a video as a list of segments or takes a
 * single photo, wiring the layout's buttons to an IMagicRecorder built in the constructor. The
 * recorder reports through onEvent, which mostly turns each event into a Message for
 * RecordHandler, so progress, button state and merge results are handled on the thread that
 * created the helper. Recorded segments collect in mShootVideoList, while mMusicPositionList keeps
 * the background-music position at each segment boundary so that deleting a segment rewinds the
 * music to match. Finishing merges the segments on a worker thread and then, depending on
 * mCurrentType and the template, opens the editor or returns a result to the caller. The host
 * screen has to forward resume, pause and destory so the recorder, flash, countdown and music
 * player follow its lifecycle.
 */
package com.mivaro.content.editor.videoeditor.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirara.shoot.MagicRecorder;
import com.mivaro.content.editor.service.IMagicRecorder;
import com.mivaro.content.editor.service.impl.IMediaRecorderEvent;
import com.mivaro.content.editor.service.impl.SNMagicRecorder;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.CornerCoverView;
import com.mivaro.content.editor.videoeditor.custom.MarqueeLayout;
import com.mivaro.content.editor.videoeditor.custom.MusicEditorView;
import com.mivaro.content.editor.videoeditor.custom.SegmentProgressBtn;
import com.mivaro.content.editor.videoeditor.custom.ShootDelayView;
import com.mivaro.content.editor.videoeditor.interfaces.IVideoRecordControl;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SegmentVideoInfo;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.ui.ImagePreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.MaterialGalleryActivity;
import com.mivaro.content.editor.videoeditor.ui.TemplateVideoSelectActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoEditorActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoMusicActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;
import com.mivaro.content.editor.videoeditor.util.VideoShootUtil;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;
import com.mivaro.content.editor.videoeditor.view.CameraFocusView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts both as the click handler for the flash, camera, delay, music, complete and delete buttons
 * (see onClick) and as the event sink that initRecord hands to the recorder's init call.
 */
public class VideoRecordHelper implements View.OnClickListener, IMediaRecorderEvent {

    private static final String TAG = "SnArRecordHelper";
    /**
     * Values stored in curType by setMode; the same value is passed on to the segment button
     * through setType.
     */
    public static final int TYPE_VIDEO_RECORD = 0;
    public static final int TYPE_TAKE_PHOTO = 1;

    private SegmentProgressBtn mSegmentProgressBtn;
    private ImageView mImgCompleted;
    private ImageView mImgDeleteLast;
    private FrameLayout mPreviewFrameLayout;
    private ImageView mIvSwitchFlashLight;
    private LinearLayout mLayoutChooseMusic;
    private MarqueeLayout mTvMusicName;
    private ImageView mIvSwitchDelayTime;
    private LinearLayout mTvSwitchCamera;
    private BaseSupportFragmentActivity mActivity;
    private LinearLayout mLayoutTopBar;
    private LinearLayout mLayoutRightBar;
    private RelativeLayout mLayoutShootBottom;
    private IMagicRecorder mMediaRecorder;
    private ImageView mIvPhotoPreview;
    private String mPhotoPath;
    private RelativeLayout mRlTemplate;
    private TextView mTvTemplateHint;
    private TextView mTvTemplatePrd;
    private TextView mTvTemplateHudong;
    private TextView mTvRecordTime;
    private CameraFocusView mCameraFocusView;

    private static final long DELAY_THREE_SECOND = 3000;
    private static final long DELAY_SIX_SECOND = 6000;
    private static final long DELAY_NINE_SECOND = 9000;
    private static final int EXPECTED_WIDTH = 1280;
    private static final int EXPECTED_HEIGHT = 720;
    /**
     * Values for mRecordType: in click mode a tap on the shoot button toggles recording, while in
     * press mode a tap stops it and progress messages stop a segment once the long press has
     * ended.
     */
    private static final int TYPE_PRESS = 2;
    private static final int TYPE_CLICK = 1;
    /**
     * Two timestamps passed to CommonUtils.isOnDoubleClick with a 200 ms window; the shoot button
     * and the complete button share this one array.
     */
    public long comboClick[] = new long[2];
    //当前是视频还是拍照
    private int curType = TYPE_VIDEO_RECORD;
    /**
     * Fixed in the constructor and separate from curType; it picks where a finished capture goes:
     * 4 hands the result back through onFinishRecord, 0 opens the editor with the photo, and 2 or
     * 3 choose a crop size in onPhotoConfirm.
     */
    private int mCurrentType;

    // 最大录制时长
    private int mMaxRecordDuration = SnArVideoConfig.getMaxDuration();
    /**
     * Either 0 or one of the DELAY constants in milliseconds; when non-zero, the next start tap
     * runs a countdown instead of recording at once, and clickShoot then resets it to 0.
     */
    private long mCurrentDelay;
    private RecordHandler mHandler;
    private ShootDelayView mDelayView;
    /**
     * Switches between 0 and 1 in switchCamera; while it is 1 the flash button shows its disabled
     * icon and enableFlash does nothing.
     */
    private int mCurrentCameraId = SnArVideoConfig.DEFAULT_CAMERA;
    private IVideoRecordControl mController;
    // 是否正在拍摄中
    private boolean mIsRecording = false;
    private boolean mFlashEnable = false;
    // 拍摄类型：点击或者长按
    private int mRecordType = TYPE_CLICK;
    // 拍摄段落合集
    private List<SegmentVideoInfo> mShootVideoList = new ArrayList<>();
    /**
     * Latest progress info, stored by onEvent for progress events and read by handleMessage when
     * the matching message arrives.
     */
    private MagicRecorder.RecorderFileInfo mRecordFileInfo;
    // 当前视频片段
    private SegmentVideoInfo mCurSegmentVideoInfo;
    // 背景音乐
    private BgMusicModel mBgMusicModel;
    private MediaPlayerHelper mPlayerHelper;
    private View mRootView;
    private LinearLayout mTvClipMusic;
    // 开始录制时音乐的位置
    private LinkedList<Integer> mMusicPositionList = new LinkedList<>();
    private BaseSupportFragment mFragment;
    private String mFromType;
    private String mTopicId;
    private String mTopicName;
    /**
     * When non-null, the complete button stays hidden and a finished capture is handed back
     * through onFinishRecord.
     */
    private VideoTemplateDetailBean.VideoTemplateItem templateBean;

    /**
     * The handler is built first so recorder events can be queued at once; initView must run
     * before initListener and initRecord, because both use the views it looks up (the shoot
     * button, flash icon and preview frame).
     */
    public VideoRecordHelper(BaseSupportFragmentActivity activity, IVideoRecordControl control, View rootView, int currentType) {
        mCurrentType = currentType;
        mActivity = activity;
        mController = control;
        mRootView = rootView;
        mHandler = new RecordHandler(this);
        initView();
        initListener();
        initRecord();
    }

    /**
     * Looks up all views from mRootView, registers this helper as the click listener for the top,
     * right and bottom bar buttons, and gives the controller mMusicEditorListener so that
     * music-editor callbacks come back to this class.
     */
    private void initView() {
        mSegmentProgressBtn = (SegmentProgressBtn) mRootView.findViewById(R.id.video_segment_progress);
        mSegmentProgressBtn.setMax(mMaxRecordDuration);
        mImgCompleted = (ImageView) mRootView.findViewById(R.id.iv_ar_video_complete);
        mImgDeleteLast = (ImageView) mRootView.findViewById(R.id.iv_ar_video_delete_last);
        mPreviewFrameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_ar_previw);
        mIvSwitchFlashLight = (ImageView) mRootView.findViewById(R.id.iv_switch_flash_light);
        mLayoutChooseMusic = (LinearLayout) mRootView.findViewById(R.id.layout_music_choose);
        mTvMusicName = (MarqueeLayout) mRootView.findViewById(R.id.layout_marquee_view);
        mIvSwitchDelayTime = (ImageView) mRootView.findViewById(R.id.iv_switch_delay_time);
        mDelayView = (ShootDelayView) mRootView.findViewById(R.id.view_delay_shoot);
        mTvSwitchCamera = (LinearLayout) mRootView.findViewById(R.id.tv_ar_change_camera);
        mLayoutTopBar = (LinearLayout) mRootView.findViewById(R.id.layout_video_shoot_top_bar);
        mLayoutRightBar = (LinearLayout) mRootView.findViewById(R.id.layout_shoot_right_function);
        mLayoutShootBottom = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_shoot);
        mTvClipMusic = (LinearLayout) mRootView.findViewById(R.id.tv_clip_music);
        mIvPhotoPreview = (ImageView) mRootView.findViewById(R.id.iv_photo_preview);

        mRlTemplate = (RelativeLayout) mRootView.findViewById(R.id.rl_template);
        mTvTemplateHint = (TextView) mRootView.findViewById(R.id.tv_template_hint);

        mTvTemplatePrd = (TextView) mRootView.findViewById(R.id.tv_template_prd);
        mTvTemplateHudong = (TextView) mRootView.findViewById(R.id.tv_template_hudong);
        mTvRecordTime = (TextView) mRootView.findViewById(R.id.tv_record_time);
        mCameraFocusView = (CameraFocusView) mRootView.findViewById(R.id.recorder_focus_iv);

        mTvSwitchCamera.setOnClickListener(this);
        mIvSwitchFlashLight.setOnClickListener(this);
        mImgCompleted.setOnClickListener(this);
        mImgDeleteLast.setOnClickListener(this);

        mLayoutChooseMusic.setOnClickListener(this);
        mIvSwitchDelayTime.setOnClickListener(this);
        mTvClipMusic.setVisibility(View.GONE);
        mController.setMusicEditorListener(mMusicEditorListener);

        custumUI();
    }

    /**
     * Makes the delay button visible whenever the view was found in the layout.
     */
    private void custumUI() {
        if (mIvSwitchDelayTime != null) {
            mIvSwitchDelayTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shoot button gets its own anonymous listener instead of onClick, so its taps never go
     * through the id switch there.
     */
    private void initListener() {
        mSegmentProgressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 200 ms of the previous one, as tracked in comboClick, are ignored
                // entirely, including the analytics call.
                if (CommonUtils.isOnDoubleClick(comboClick, 200)) {
                    return;
                }
                if (mRecordType == TYPE_CLICK) {
                    clickShoot();
                } else {
                    // In press mode a tap ends the long press, so the progress check in
                    // handleMessage no longer keeps the segment running, and then stops recording.
                    mIsOnLongPress = false;
                    stopRecord();
                }
                // Analytics run after the action, so isInRecordingMode sees the segment list as it
                // is at that moment.
                handleClickShoot();
            }
        });
    }

    public boolean isVideo() {
        return curType == TYPE_VIDEO_RECORD;
    }

    /**
     * Toggles on mIsRecording: when idle it checks the length limit and either counts down or
     * starts, otherwise it stops; in both branches it then moves the time label's bottom margin.
     */
    private void clickShoot() {
        if (!mIsRecording) {
            // The first-segment analytics fire only in video mode, with a fragment set and an
            // empty segment list.
            if (mFragment != null && isVideo()) {
                if (mShootVideoList == null || mShootVideoList.size() < 1) {
                    StatisticsProcessor.trackEvent(mActivity,"","","pgcate=10005;tag=100218;pgtitle=拍摄首页;pageid=Ayud8iAAaa;","");
                    StatisticsProcessor.trackFragmentFull(mFragment,"",getPageName(),null);
                }
            }
            // Refuses to start once the total reaches the limit; for example, with a 15000 ms
            // limit and segments adding up to 15000 ms, only the max-time toast is shown.
            int duration = VideoShootUtil.getRecordTime(mShootVideoList);
            if (duration >= mMaxRecordDuration) {
                Toaster.showMessage(mActivity, R.string.az_video_the_max_time);
            } else if (mCurrentDelay != 0) {
                delayShoot(mCurrentDelay);
                // 设置下次是否延时拍摄
                switchToClickShoot();
            }
            else {
                startRecord();
            }
            // The label's bottom margin is 10 dp while a start is being attempted and 6 dp after a
            // stop.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvRecordTime.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dp2px(mActivity, 10f));
            mTvRecordTime.setLayoutParams(layoutParams);
        } else {
            stopRecord();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvRecordTime.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dp2px(mActivity, 6f));
            mTvRecordTime.setLayoutParams(layoutParams);
        }
    }

    // 切换延时拍摄时长：0 -> 3s -> 6s -> 9s -> 0
    private void clickDelay() {
        // At the length limit the toggle is refused with the same toast; a value outside the four
        // steps is left unchanged, because none of the branches match it.
        if (VideoShootUtil.getRecordTime(mShootVideoList) >= mMaxRecordDuration) {
            Toaster.showMessage(mActivity, R.string.az_video_the_max_time);
        } else if (mCurrentDelay == 0) {
            mCurrentDelay = DELAY_THREE_SECOND;
            mIvSwitchDelayTime.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_shoot_delay_three));
        } else if (mCurrentDelay == DELAY_THREE_SECOND) {
            mCurrentDelay = DELAY_SIX_SECOND;
            mIvSwitchDelayTime.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_shoot_delay_six));
        } else if (mCurrentDelay == DELAY_SIX_SECOND) {
            mCurrentDelay = DELAY_NINE_SECOND;
            mIvSwitchDelayTime.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_shoot_delay_nine));
        } else if (mCurrentDelay == DELAY_NINE_SECOND) {
            mCurrentDelay = 0;
            mIvSwitchDelayTime.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_shoot_delay));
        }
    }

    // 若上次延时拍摄，则设置为不延时拍摄
    private void switchToClickShoot() {
        mCurrentDelay = 0;
        mIvSwitchDelayTime.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_shoot_delay));
        mIvSwitchDelayTime.setEnabled(true);
        final float alpha = 1.0f;
        mIvSwitchDelayTime.setAlpha(alpha);
    }

    /**
     * 延时拍摄
     */
    private void delayShoot(long milis) {
        mDelayView.setVisibility(View.VISIBLE);
        mRlTemplate.setVisibility(View.GONE);
        setMusicSelectVisiblity(View.GONE);
        setShootTopVisiblity(View.GONE);
        setShootBottomVisiblity(View.GONE);
        mDelayView.startDelayShoot(milis, new ShootDelayView.OnDelayListener() {
            @Override
            public void onCancel() {
                onCountDownCancel();
            }

            @Override
            public void onFinish() {
                countDownFinish();
            }
        });
    }

    /**
     * Skipped once the activity is finishing; otherwise it brings the bars back and starts
     * recording unless the recorder already reports that it is recording.
     */
    private void countDownFinish() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mDelayView.setVisibility(View.GONE);
        mRlTemplate.setVisibility(View.VISIBLE);
        setShootBottomVisiblity(View.VISIBLE);
        setShootTopVisiblity(View.VISIBLE);
        if (!mIsRecording) {
            startRecord();
        }
    }

    /**
     * Restores the bottom bar, then shows complete and delete when segments exist or the tab bar
     * when none do, and calls onRecordStop on the listener even though no recording started.
     */
    private void onCountDownCancel() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mDelayView.setVisibility(View.GONE);
        mRlTemplate.setVisibility(View.VISIBLE);
        setShootBottomVisiblity(View.VISIBLE);
        if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
            setShootVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE);
        } else {
            setShootVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        }

        setMusicSelectVisiblity(View.VISIBLE);

        if (mOnRecordListener != null) {
            mOnRecordListener.onRecordStop();
        }
    }
    /**
     * 底部按钮的显隐，分别是 完成拍摄 删除上一段视频，以及底部tab
     */
    private void setShootVisibility(int completeVisiblity,int deleteVisiblity,int recordVisiblity,int tabVisiblity){
        mImgCompleted.setVisibility(completeVisiblity);
        mImgDeleteLast.setVisibility(deleteVisiblity);
        mRlTemplate.setVisibility(deleteVisiblity == View.VISIBLE ? View.GONE:View.VISIBLE);
        if (mController != null){
            mController.setShowTab(tabVisiblity == View.VISIBLE);
        }
        if (templateBean != null) {
            mImgCompleted.setVisibility(View.GONE);
        }
    }

    /**
     * 音乐选择按钮显隐
     */
    public void setMusicSelectVisiblity(int visibility){
        // Once any segment exists, both the music chooser and the clip button are hidden whatever
        // the argument; otherwise the argument applies only in video mode with music support, and
        // INVISIBLE is used in all other cases so the chooser still keeps its layout space.
        if (mShootVideoList != null && !mShootVideoList.isEmpty()){
            mLayoutChooseMusic.setVisibility(View.GONE);
            mTvClipMusic.setVisibility(View.GONE);
        }else {
            mLayoutChooseMusic.setVisibility(isVideo() && SnArVideoConfig.isSupportMusic? visibility:View.INVISIBLE);
        }
    }

    /**
     * 最上面那一排按钮显隐
     */
    public void setShootTopVisiblity(int visibility){
        mLayoutTopBar.setVisibility(visibility);
        mLayoutRightBar.setVisibility(visibility);
    }

    /**
     * （整个）底部按钮显隐
     */
    public void setShootBottomVisiblity(int visibility){
        mLayoutShootBottom.setVisibility(visibility);
    }

    /**
     * Does nothing while the activity is finishing. With a model, it resets the position stack to
     * the clip start and passes the clipped start and end (cast from long to int) to the
     * recorder's player; both branches reset the maximum length to the configured value, replacing
     * any value given through setMaxRecordDuration.
     */
    private void initMusic(boolean stopImmediately) {
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        if (mBgMusicModel != null) {
            mMusicPositionList.clear();
            mMusicPositionList.add((int) mBgMusicModel.start);
            mMediaRecorder.initPlayer(mBgMusicModel.filePath, (int) mBgMusicModel.start, (int) mBgMusicModel.end, stopImmediately);
            mTvMusicName.setMusicName(mBgMusicModel);
            mMaxRecordDuration = SnArVideoConfig.getMaxDuration();
            mSegmentProgressBtn.setMax(mMaxRecordDuration);
        } else {
            mMaxRecordDuration = SnArVideoConfig.getMaxDuration();
            mSegmentProgressBtn.setMax(mMaxRecordDuration);
            mTvMusicName.setMusicName(null);
        }
    }

    private void initRecord() {
        // The output path and default camera are set on the recorder before init is called.
        mMediaRecorder = new SNMagicRecorder();
        mMediaRecorder.setPath(VideoUtil.getVideoRecordPath(mActivity));
        mMediaRecorder.setDefaultCamera(mCurrentCameraId);

        // Camera 1 starts with the disabled flash icon, the same rule that disableFlash and
        // enableFlash apply later.
        if (mCurrentCameraId == 1) {
            mIvSwitchFlashLight.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_iv_flash_light_disable));
        } else {
            mIvSwitchFlashLight.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_iv_flash_light_close));
        }
        // Requests a 1280 by 720 capture and registers this helper for onEvent callbacks; the two
        // boolean flags are passed on unchanged.
        mMediaRecorder.init(mActivity, this, EXPECTED_WIDTH, EXPECTED_HEIGHT, true, true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPreviewFrameLayout.addView(mMediaRecorder.getRecorderView(), lp);

        // Added after the recorder view with the same full-size params, so it is drawn on top of
        // the preview.
        View cornerCoverView = new CornerCoverView(mActivity);
        cornerCoverView.setLayoutParams(lp);
        mPreviewFrameLayout.addView(cornerCoverView);
    }

    /**
     * 恢复拍摄
     */
    public void resume() {
        // After resuming the recorder, the player is paused again when the recorder still reports
        // recording and no background music is set.
        if (mMediaRecorder != null) {
            mMediaRecorder.resume();
            if (mIsRecording && mBgMusicModel == null) {
                mMediaRecorder.pausePlayer();
            }
        }
        // Counts a page view only when there is recording in progress or recorded segments exist
        // in video mode.
        if (mFragment != null && isInRecordingMode()){
            StatisticsProcessor.trackFragmentFull(mFragment,"",getPageName(),null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ar_video_complete) {
            // Uses the same 200 ms double-click guard and timestamps as the shoot button.
            if (CommonUtils.isOnDoubleClick(comboClick, 200)) {
                return;
            }
            // The complete button merges segments in video mode or confirms the photo in photo
            // mode.
            if (curType == TYPE_VIDEO_RECORD) {
                mergeVideo();
            } else if (curType == TYPE_TAKE_PHOTO) {
                onPhotoConfirm();
            }
            handleClickConfirm();
        } else if (v.getId() == R.id.iv_switch_flash_light) {
            enableFlash();
            handleClickFlash();
        } else if (v.getId() == R.id.iv_ar_video_delete_last) {
            showDeleteLastDialog();
            handleClickDeleteLast();
        } else if (v.getId() == R.id.iv_switch_delay_time) {
            clickDelay();
            handleClickDelay();
        } else if (v.getId() == R.id.layout_music_choose) {
            // Opens the music list with request code 3, the same request code that goViewMoreMusic
            // uses, with the in-list clip option turned off.
            Intent intent = new Intent(mActivity, VideoMusicActivity.class);
            intent.putExtra("music_list_show_clip", false);
            mActivity.startActivityForResult(intent, 3);
            handleClickSelectMusic();
        } else if (v.getId() == R.id.tv_ar_change_camera) {
            switchCamera();
            handleClickSwitchCamera();
        } else if (v.getId() == R.id.tv_clip_music) {
            showClipMusic();
        }
    }

    /**
     * 删除最后一个视频
     */
    private void deleteLastVideo() {
        if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
            mSegmentProgressBtn.removeLastProgress();
            VideoFileUtil.deleteVideoFile(mShootVideoList.get(mShootVideoList.size() - 1).filePath);
            mShootVideoList.remove(mShootVideoList.size() - 1);
            updateDurationText(false);
        }
        // The bars are rebuilt from what remains: complete and delete when segments are left, or
        // the record tab, music chooser and main-page analytics when the list is now empty.
        if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
            setShootVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE);
            setMusicSelectVisiblity(View.GONE);
        } else {
            mSegmentProgressBtn.setRecording(false);
            setShootVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
            setMusicSelectVisiblity(View.VISIBLE);
            if (mFragment != null){
                StatisticsProcessor.trackFragmentEvent(mFragment,"","",getPageName(),"");
                StatisticsProcessor.trackPageFull(mActivity,"","pgcate=10005;tag=100218;pgtitle=拍摄首页;pageid=Ayud8iAAaa;",null);
            }
        }
        /**
         * 删除最后一个视频的时候，音乐也回到上一个选择的位置
         */
        if (isRecordBgMusic() && mMusicPositionList.size() > 0) {
            // Trims the position stack to segments plus one. Trace: start 0 gives [0]; stopping at
            // 5000 and then at 9000 gives [0, 5000, 9000] for two segments; deleting one leaves
            // one segment, 3 > 2 removes 9000, and the player seeks to 5000, where the next
            // segment will start.
            if (mMusicPositionList.size() > mShootVideoList.size() + 1) {
                mMusicPositionList.removeLast();
            }
            if (mMusicPositionList.size() > 0) {
                mMediaRecorder.seekPlayer(mMusicPositionList.getLast());
            } else {
                // Only reached if the stack has become empty, in which case the player falls back
                // to the clip start of the model.
                mMediaRecorder.seekPlayer((int) mBgMusicModel.start);
            }
        }
    }

    /**
     * Always turns the flash off on the recorder and picks the icon by camera: disabled for camera
     * 1, off for any other.
     */
    private void disableFlash() {
        mFlashEnable = false;
        if (mCurrentCameraId == 1) {
            mIvSwitchFlashLight.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_iv_flash_light_disable));
        } else {
            mIvSwitchFlashLight.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_iv_flash_light_close));
        }
        mMediaRecorder.setFlash(mFlashEnable);
    }

    private void enableFlash() {
        // On camera 1, or before the recorder exists, the tap is ignored and the icon stays as it
        // is.
        if (mMediaRecorder == null || mCurrentCameraId == 1) {
            return;
        }
        // Flips the flash state and its icon, then sends the new state to the recorder.
        if (mFlashEnable) {
            mFlashEnable = false;
            mIvSwitchFlashLight.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_iv_flash_light_close));
        } else {
            mFlashEnable = true;
            mIvSwitchFlashLight.setImageDrawable(VideoShootUtil.getResDrawable(R.drawable.az_iv_flash_light_open));
        }
        mMediaRecorder.setFlash(mFlashEnable);
    }

    /**
     * The confirm action reads curType when it is tapped, so it deletes the last segment or the
     * photo for whichever mode is current at that moment.
     */
    private void showDeleteLastDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.displayDialog(VideoUtil.getString(R.string.az_confirm_delete_last_video), "", true, VideoUtil.getString(R.string.az_ar_video_dialog_cancel), null, VideoUtil.getString(R.string.az_ar_video_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除最后一个视频
                if (curType == TYPE_VIDEO_RECORD) {
                    deleteLastVideo();
                }
                // 删除照片
                else if (curType == TYPE_TAKE_PHOTO) {
                    deletePhoto();
                }
            }
        });
    }

    /**
     * Hides the preview, clears the stored path so onPhotoConfirm will do nothing, and brings back
     * the record controls and tab bar.
     */
    private void deletePhoto() {
        if (mIvPhotoPreview != null) {
            mIvPhotoPreview.setVisibility(View.GONE);
        }
        mPhotoPath = "";
        setShootVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
    }

    /**
     * 选择拍摄类型
     *
     * @param type {@link #TYPE_VIDEO_RECORD}, {@link #TYPE_TAKE_PHOTO}
     */
    public void setMode(int type) {
        // Switches the capture mode; the template hints are shown only in video mode, and the
        // music chooser only in video mode with music support.
        curType = type;
        final boolean isVideoMode = curType == TYPE_VIDEO_RECORD;
        mSegmentProgressBtn.setVisibility(View.VISIBLE);
        mSegmentProgressBtn.setType(curType);

        mRlTemplate.setVisibility(View.VISIBLE);

        mTvTemplatePrd.setVisibility(isVideoMode ?View.VISIBLE:View.GONE);
        mTvTemplateHudong.setVisibility(isVideoMode ?View.VISIBLE:View.GONE);
        mTvTemplateHint.setVisibility(isVideoMode ?View.VISIBLE:View.GONE);
        mLayoutChooseMusic.setVisibility(isVideoMode && SnArVideoConfig.isSupportMusic ? View.VISIBLE: View.INVISIBLE);
        // Every mode switch also turns the flash off, so it never carries over from one mode to
        // the other.
        disableFlash();
    }

    /**
     * 继续拍摄
     */
    public void shootAgain() {
        // Deletes every segment file before clearing the list, then resets the progress bar, the
        // time label and the buttons to the empty state.
        VideoFileUtil.deleteAllVideoFile(mShootVideoList);
        if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
            mShootVideoList.clear();
        }
        mSegmentProgressBtn.removeAllProgress();
        updateDurationText(true);
        mSegmentProgressBtn.setRecording(false);
        setShootVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        setMusicSelectVisiblity(View.VISIBLE);
        // With background music the position stack goes back to just the clip start, so the next
        // segment plays the music from the beginning of the clip.
        if (isRecordBgMusic()){
            mMusicPositionList.clear();
            mMusicPositionList.add((int) mBgMusicModel.start);
        }
    }

    /**
     * The message code for a merged file path, kept apart from the recorder event codes that
     * handleMessage also receives.
     */
    private static final int MSG_MERGE_VIDEO = 0x1101;
    /**
     * Set after the first failed merge so that a second failure gives up instead of trying again.
     */
    private boolean hasMergeRetry = false;

    private void mergeVideo() {
        int duration = VideoShootUtil.getRecordTime(mShootVideoList);
        // Too short means under 5000 ms and also under the limit; with a 3000 ms limit, a full
        // 3000 ms recording still merges because 3000 is not below the limit.
        if (duration < 5000 && duration < mMaxRecordDuration) {
            Toaster.showMessage(mActivity, "时间太短了再拍一会呗");
        } else {
            if (mIsRecording) {
                stopRecord();
            }
            showLoadingView();
            // Merging runs on a new thread; the result comes back to the handler thread as a
            // message, or as posted runnables on failure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "merge==start:::");
                    }
                    String path = VideoShootUtil.mergeVideos(mShootVideoList);
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "merge==path:::" + path);
                    }
                    if (!TextUtils.isEmpty(path)) {
                        Message msg = Message.obtain();
                        msg.what = VideoRecordHelper.MSG_MERGE_VIDEO;
                        msg.obj = path;
                        VideoRecordHelper.this.sendMessage(msg);
                        hasMergeRetry = false;
                    } else {
                        // An empty path causes one retry, posted to the handler so that mergeVideo
                        // runs again there, shows the loading view again and checks the duration
                        // again; a second empty path hides the loading view and shows a retry
                        // toast.
                        if (!hasMergeRetry) {
                            LogUtil.e(TAG, "merge==retry:::");
                            hasMergeRetry = true;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mergeVideo();
                                }
                            });
                        } else {
                            hasMergeRetry = false;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingView();
                                    Toaster.showMessage(mActivity, "请重试");
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Opens the editor with the merged file, the summed segment durations and, when set, the music
     * model; nothing happens while the activity is finishing or when the path is empty.
     */
    public void gotoPreview(String videoPath) {
        if (mActivity == null || mActivity.isFinishing() || TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(mActivity, VideoEditorActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("key_video_duration", getVideoDuration());
        if (isRecordBgMusic()) {
            intent.putExtra("bg_music_path", mBgMusicModel);
        }
        intent.putExtra("video_from_type", mFromType);
        intent.putExtra("topicId", mTopicId);
        intent.putExtra("topicName", mTopicName);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the gallery at the given index, passing on the source type and topic that were set on
     * this helper.
     */
    private void toVideoSelect(int selectIndex) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(mActivity, MaterialGalleryActivity.class);
        intent.putExtra("selectIndex", selectIndex);
        intent.putExtra("video_from_type", mFromType);
        intent.putExtra("topicId", mTopicId);
        intent.putExtra("topicName", mTopicName);
        mActivity.startActivity(intent);
    }

    /**
     * Adds up the duration fields of all segments and returns 0 for an empty list.
     */
    public int getVideoDuration() {
        int duration = 0;
        if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
            for (SegmentVideoInfo videoInfo : mShootVideoList) {
                duration += videoInfo.duration;
            }
        }
        return duration;
    }

    /**
     * Picks the enabled icon from 5000 ms of recorded time onwards: 4900 ms shows the disabled
     * icon, while 5000 ms shows the normal one.
     */
    private void updateCompleteBtnSrc(boolean show) {
        if (mImgCompleted != null) {
            mImgCompleted.setVisibility(show ? View.VISIBLE : View.GONE);
            int sec = VideoShootUtil.getRecordTime(mShootVideoList);
            boolean over = sec >= 5 * 1000;
            mImgCompleted.setImageDrawable(mActivity.getResources().getDrawable(over ? R.drawable.az_iv_complete : R.drawable.az_iv_complete_disable));
        }
        if (templateBean != null) {
            mImgCompleted.setVisibility(View.GONE);
        }
    }

    /**
     * 点击编辑框，不算是长按，但是要隐藏底部的横条
     */
    private void showClipMusic() {
        showRecordTools(false);
        if (mBgMusicModel == null || mController == null) {
            return;
        }
        // The clip window is the music length capped at the configured maximum; a 60000 ms track
        // with a 15000 ms maximum gets a 15000 ms window starting at the saved start.
        boolean clipSucc = mController.initClipMusic(mBgMusicModel.musicDuration,
                mBgMusicModel.musicDuration > SnArVideoConfig.getMaxDuration() ? SnArVideoConfig.getMaxDuration()
                        : mBgMusicModel.musicDuration, (int) mBgMusicModel.start);
        if (clipSucc) {
            mController.showClipMusic();
            setShootBottomVisiblity(View.GONE);
            setShootTopVisiblity(View.GONE);
            playMusic();
        }
    }

    /**
     * Creates the preview player on first use and reuses it after that, loading the music file at
     * the clip start.
     */
    private void playMusic() {
        if (isRecordBgMusic() && mActivity != null) {
            if (mPlayerHelper == null) {
                mPlayerHelper = new MediaPlayerHelper(mActivity);
            }
            mPlayerHelper.setSource(mBgMusicModel.filePath, (int) mBgMusicModel.start);
        }
    }

    private void stopMusic() {
        if (mPlayerHelper != null) {
            mPlayerHelper.stopMusic();
        }
    }

    /**
     * Offers a link to the app settings screen; nothing happens while the activity is finishing.
     */
    private void showPermissionDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.displayDialog(VideoUtil.getString(R.string.az_video_cannot_record), VideoUtil.getString(R.string.az_video_open_permission_tip), true, VideoUtil.getString(R.string.az_ar_cancel), null, VideoUtil.getString(R.string.az_video_goto_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoShootUtil.goToAppSetting(mActivity);
            }
        });
    }

    /**
     * Stops and then releases the recorder, releases and drops the preview player, and lets the
     * marquee view clean up.
     */
    public void destory() {
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
        }
        if (mPlayerHelper != null) {
            mPlayerHelper.release();
            mPlayerHelper = null;
        }
        if (mTvMusicName != null) {
            mTvMusicName.destory();
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    private void showLoadingView() {
        if (mActivity != null) {
            mActivity.showLoadingView();
        }
    }

    private void hideLoadingView() {
        if (mActivity != null) {
            mActivity.hideLoadingView();
        }
    }

    /**
     * Counts as music only when a model is set and its file path is not empty.
     */
    private boolean isRecordBgMusic() {
        return mBgMusicModel != null && !TextUtils.isEmpty(mBgMusicModel.filePath);
    }

    private void startRecord() {
        // In photo mode a picture is requested and the method returns, leaving the segment UI and
        // the listener untouched; the photo path arrives later in onEvent.
        if(curType == TYPE_TAKE_PHOTO){
            SNPMUtil.setClickEvent("MSOP054009","MSOP054009A", "MSOP054009A001");
            mMediaRecorder.takePicture("");
            return ;
        }
        SNPMUtil.setClickEvent("MSOP054011","MSOP054011A", "MSOP054011A001");
        if (LogUtil.logEnabled) {
            LogUtil.e("SnarVideoRecorder==", "startRecord>>" + mRecordType);
        }
        if (isRecordBgMusic()) {
            // Makes sure the position stack holds at least the clip start before its last entry is
            // used.
            if (mMusicPositionList != null && mMusicPositionList.size() < 1) {
                mMusicPositionList.add((int) mBgMusicModel.start);
            }
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "music==" + mMusicPositionList.getLast());
            }
            int position = mMusicPositionList.getLast();
            // Positions beyond the track length wrap around, for example 32000 ms in a 30000 ms
            // track seeks to 2000 ms.
            if (position > mBgMusicModel.musicDuration) {
                position = position % mBgMusicModel.musicDuration;
            }
            mMediaRecorder.seekPlayer(position);
            // The first flag tells the recorder whether this is the first segment, which is
            // decided by isFirstVideo on the current list.
            mMediaRecorder.start(true, isFirstVideo());
        } else {
            mMediaRecorder.start(false, isFirstVideo());
        }
        // All bottom buttons stay invisible during recording, and updateCompleteBtnSrc then shows
        // the complete button again with the icon for the current length.
        mSegmentProgressBtn.setRecording(true);
        setShootVisibility(View.INVISIBLE,View.INVISIBLE,View.INVISIBLE,View.GONE);
        setMusicSelectVisiblity(View.GONE);

        if (mOnRecordListener != null) {
            mOnRecordListener.onRecordStart();
        }
        updateCompleteBtnSrc(true);
    }

    /**
     * Acts only when the recorder reports that it is recording. With music it saves the player
     * position, unless the limit was reached, and pauses the player; without music it calls stop
     * on the recorder. It then rebuilds the buttons by segment count.
     */
    private void stopRecord() {
        if (LogUtil.logEnabled) {
            LogUtil.e("SnarVideoRecorder==", "stopRecord>>" + mRecordType);
        }
        if (mIsRecording) {
            if (isRecordBgMusic()) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "music===cupos==" + mMediaRecorder.getPlayerCurrentPosition());
                }
                // At the limit no position is pushed, so the stack does not gain an entry for a
                // segment that cannot be followed by another one.
                if (VideoShootUtil.getRecordTime(mShootVideoList) < mMaxRecordDuration) {
                    mMusicPositionList.add((int) mMediaRecorder.getPlayerCurrentPosition());
                }
                mMediaRecorder.pausePlayer();
            } else {
                mMediaRecorder.stop();
            }
            mSegmentProgressBtn.setRecording(false);
            if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
                setShootVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE);
            } else {
                setShootVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
            }
            setMusicSelectVisiblity(View.VISIBLE);
            if (mOnRecordListener != null) {
                mOnRecordListener.onRecordStop();
            }
        }
    }

    /**
     * Cleared by a tap in press mode; while it is false, progress messages in press mode stop the
     * segment once its file exists.
     */
    private boolean mIsOnLongPress = false;

    /**
     * Same limit check as a tap, then starts only when not already recording.
     */
    private void longPressShoot() {
        int duration = VideoShootUtil.getRecordTime(mShootVideoList);
        if (duration >= mMaxRecordDuration) {
            Toaster.showMessage(mActivity, R.string.az_video_the_max_time);
            return;
        }
        if (!mIsRecording) {
            startRecord();
        }
    }

    /**
     * 是否可以直接完成拍摄
     *
     * @return true 不用拍摄，可以进入编辑页面
     */
    public boolean isCanDirectFinish() {
        return VideoShootUtil.canDirectFinish(mShootVideoList);
    }

    /**
     * Runs on the handler thread for messages queued by onEvent and by the merge thread; the what
     * values match the recorder event codes that are forwarded.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                if (mRecordFileInfo != null) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "EVENT_RECORDER_PROGRESS filePath==" + mRecordFileInfo.filePath);
                        LogUtil.e(TAG, "EVENT_RECORDER_PROGRESS progress==" + mRecordFileInfo.progress);
                    }
                    // Progress counts only while a segment exists and the recorder reports
                    // recording; the duration goes into the current segment, and its bar section
                    // is the last index of the list.
                    if (mCurSegmentVideoInfo != null && mIsRecording) { // 添加视频片段信息
                        mCurSegmentVideoInfo.duration = mRecordFileInfo.progress;
                        if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
                            mSegmentProgressBtn.setProgress(mRecordFileInfo.progress, mShootVideoList.size() - 1);
                        }
                        if (mRecordType == TYPE_PRESS && !mIsOnLongPress) {
                            if (mCurSegmentVideoInfo.isVideoExist()) {
                                stopRecord();
                            }
                        }
                        updateDurationText(false);
                    }
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "record time===" + VideoShootUtil.getRecordTime(mShootVideoList));
                    }
                    // 视频达到总时长，结束拍摄
                    if (VideoShootUtil.getRecordTime(mShootVideoList) >= mMaxRecordDuration) {
                        // Reaching the limit stops recording and starts the merge on its own, and
                        // removeMessages drops progress messages that are still queued so they do
                        // not start another merge.
                        stopRecord();
                        mergeVideo();
                        mHandler.removeMessages(12);
                    }
                }
                break;
            case 13:
                // After the recorder's finish event only press mode rebuilds the buttons here,
                // because in click mode stopRecord has already done it.
                if (mRecordType == TYPE_PRESS) {
                    if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
                        setShootVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE);
                    } else {
                        setShootVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                    }
                }
                break;
            case MSG_MERGE_VIDEO:
                hideLoadingView();
                // Type 4 returns the merged path to the template caller, while every other type
                // opens the editor.
                if(mCurrentType == 4){
                    onFinishRecord((String) msg.obj, true);
                }else{
                    gotoPreview((String) msg.obj);
                }
                break;
            // 拍照完成
            case 32:
                onPhotoTake();
                break;
            case 11:
                // Draws the bar for the segment that the start event has just appended, using its
                // current duration, and refreshes the label.
                if (mCurSegmentVideoInfo != null) {
                    if (mShootVideoList != null && !mShootVideoList.isEmpty()) {
                        mSegmentProgressBtn.setProgress(mCurSegmentVideoInfo.duration, mShootVideoList.size() - 1);
                        updateDurationText(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新录制总时长
     */
    private void updateDurationText(boolean reset) {
        // Clears the label on reset, on an empty list or on a zero total; otherwise it shows
        // seconds with one decimal, so 4500 ms becomes 4.5 followed by the seconds unit, and it
        // also refreshes the complete button.
        if (mTvRecordTime == null) {
            return;
        }
        if (reset) {
            mTvRecordTime.setText("");
            return;
        }
        if (mShootVideoList == null || mShootVideoList.isEmpty()) {
            mTvRecordTime.setText("");
            return;
        }
        int duration = VideoShootUtil.getRecordTime(mShootVideoList);
        if (duration == 0) {
            mTvRecordTime.setText("");
            return;
        }
        DecimalFormat df = new DecimalFormat("##0.0");
        String d = df.format(duration / 1000.0f);
        mTvRecordTime.setText(d + " " + "秒");
        updateCompleteBtnSrc(true);
    }

    /**
     * 是否是此次拍摄的视频列表的第一段视频
     *
     * @return true,是第一段视频
     */

    private boolean isFirstVideo() {
        // True only when the list exists and is empty, that is, before the first segment of this
        // session has been added.
        return !(mShootVideoList == null || !mShootVideoList.isEmpty());
    }

    private void onPhotoTake() {
        // Shows the stored photo in the preview through Glide, but only when a path is set; the
        // complete and delete buttons are shown either way.
        if (mIvPhotoPreview != null && !TextUtils.isEmpty(mPhotoPath)) {
            mIvPhotoPreview.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(mPhotoPath).into(mIvPhotoPreview);
        }
        setShootVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Messages are dropped when there is no handler.
     */
    public void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onEvent(int event, Object obj) {
        switch (event) {
            case 11:
                mIsRecording = true;
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_START");
                }
                String filePath = (String) obj;
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "record start filepath==" + filePath);
                }
                // A new segment entry is created from the file path that the event carries and is
                // appended before message 11 is queued, so the handler finds it as the last
                // element.
                mCurSegmentVideoInfo = new SegmentVideoInfo(filePath);
                mShootVideoList.add(mCurSegmentVideoInfo);

                Message startMsg = Message.obtain();
                startMsg.what = 11;
                sendMessage(startMsg);
                break;
            case 12:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_PROGRESS");
                }
                // Only a RecorderFileInfo payload replaces the stored progress; a message is
                // queued either way, and the handler then reads whatever info is stored.
                if (obj instanceof MagicRecorder.RecorderFileInfo) {
                    mRecordFileInfo = (MagicRecorder.RecorderFileInfo) obj;
                }
                Message msg = Message.obtain();
                msg.what = 12;
                sendMessage(msg);
                break;
            case 15:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_STOP");
                }
                break;
            case 14:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_ERROR");
                }
                // The error event and the finish event both clear the flag, but only the finish
                // event queues a message for the UI.
                mIsRecording = false;
                break;
            case 13:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_FINISH");
                }
                mIsRecording = false;
                Message stopMsg = Message.obtain();
                stopMsg.what = 13;
                sendMessage(stopMsg);
                break;
            case 28:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_PLAYER_FINISH");
                }
                break;
            case 19:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_CAMERA_OPENED");
                }
                Message message = Message.obtain();
                message.what = 19;
                sendMessage(message);
                break;
            case 18:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_CAMERA_CLOSED");
                }
                break;
            // 对焦事件
            case 22:
                // Focus updates need a Bundle that holds a result code and the tap position; the
                // view calls are posted to the handler. Code 6 starts the focus ring at that
                // point, 0 marks success, and any other value, including a missing code read as
                // -1, marks failure.
                Bundle bundle = null;
                if (obj instanceof Bundle) {
                    bundle = (Bundle) obj;
                }
                if (bundle != null) {
                    if (mCameraFocusView != null) {
                        final int result = bundle.getInt("arg1", -1);
                        final int y = bundle.getInt("ypos");
                        final int x = bundle.getInt("xpos");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == 6) {
                                    mCameraFocusView.startFocus(new Point(x, y));
                                    LogUtil.e(TAG, "EVENT_CAMERA_FOCUS START");
                                } else if (result == 0) {
                                    mCameraFocusView.onFocusSuccess();
                                    LogUtil.e(TAG, "EVENT_CAMERA_FOCUS SUCCESS");
                                } else {
                                    mCameraFocusView.onFocusFailed();
                                    LogUtil.e(TAG, "EVENT_CAMERA_FOCUS FAIL");
                                }
                            }
                        });
                    }
                }
                break;
            case 24:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_CAMERA_TAKING");
                }
                break;
            case 21:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_CAMERA_FLASH");
                }
                break;
            case 23:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_CAMERA_ERROR");
                }
                break;
            // 拍照完成，obj 为照片路径
            case 32:
                // The photo path is stored and confirmed straight away in this callback, without
                // going through the handler.
                mPhotoPath = obj.toString();
                onPhotoConfirm();
                break;
            case 30:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_FACE_DETECT_INIT_FINISHED");
                }
                break;
            case 17:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_PREPARED");
                }
                break;
            case 31:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_MICROPHONE_ERROR");
                }
                break;
            case 29:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_PLAYER_PUSHAUDIODATA");
                }
                break;
            case 16:
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "EVENT_RECORDER_VIDEOFRAME");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops any recording, cancels a running countdown, turns the flash off and stops the music
     * preview; the exit analytics fire only while in recording mode.
     */
    public void pause() {
        if (mMediaRecorder != null) {
            stopRecord();
        }
        if (mDelayView != null) {
            mDelayView.cancelCountDown();
        }
        disableFlash();
        stopMusic();
        if (mFragment != null && isInRecordingMode()) {//拍摄录制中才要设置埋点跳出
            StatisticsProcessor.trackFragmentEvent(mFragment, "", "", getPageName(), "");
        }
    }

    /**
     * 在录制状态：即开始按拍摄按钮但未点击完成拍摄按钮时为“true”<br/>
     * 不在录制状态：
     * <p>1）未点击拍摄，在UGC拍摄页面</p>
     * <p>2）已录制完视频，点击“下一步”，进入编辑页面</P>
     *
     * @return 录制状态返回"true"，录制外状态返回"false"
     */
    public boolean isInRecordingMode() {
        // Photo mode always returns false; video mode returns true while recording or when at
        // least one segment exists.
        if (isVideo()) {//只有 视频录制才有两种状态（在录制中)
            if (mIsRecording || (mShootVideoList != null && mShootVideoList.size() > 0)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }
    private String getPageName() {
        return "pgcate=10005;tag=100218;pgtitle=视频拍摄页面;pageid=ayWBdhaAaA;";
    }

    /**
     * Returns one of two page ids for analytics, based on isInRecordingMode.
     */
    private String getMainOrRecordingPageId() {
        return isInRecordingMode() ? "ayWBdhaAaA" : "Ayud8iAAaa";
    }

    /**
     * Picks the analytics module id from the mode and the recording state, following the inline
     * notes.
     */
    private String getModId() {
        if (!isVideo()) {
            return "2qher6b";//主入口非录制中底部拍照区
        }
        if (isInRecordingMode()) {
            return "0untapj";//录制时 顶部底部模块
        } else {
            return "1a5eogb";//进入主入口页默认拍照按钮
        }

    }

    private void handleClickShoot() {
        // While recording, a fixed module id with position 1 is used; otherwise the module comes
        // from getModId and the position is 6 for video or 4 for photo.
        SNPMUtil.setClickEvent(getMainOrRecordingPageId(), isInRecordingMode() ? "1x5cbj2" : getModId(), isInRecordingMode() ? "1" : (isVideo() ? "6" : "4"));
    }

    private void handleClickFlash() {
        SNPMUtil.setClickEvent(getMainOrRecordingPageId(), getModId(), "1");
    }
    private void handleClickSwitchCamera() {
        SNPMUtil.setClickEvent(getMainOrRecordingPageId(), getModId(), "2");
    }
    private void handleClickDelay() {
        SNPMUtil.setClickEvent(getMainOrRecordingPageId(), getModId(), "3");
    }
    private void handleClickConfirm() {
        SNPMUtil.setClickEvent("ayWBdhaAaA", "1x5cbj2", "3");
    }
    private void handleClickDeleteLast() {
        SNPMUtil.setClickEvent("ayWBdhaAaA", "1x5cbj2", "4");
    }
    private void handleClickSelectMusic() {
        SNPMUtil.setClickEvent(getMainOrRecordingPageId(), "1a5eogb", "4");
    }

    /**
     * Adds the sticker and then updates a filter parameter with fixed values; nothing happens
     * before the recorder exists.
     */
    public void addSticker(String file) {
        if (mMediaRecorder != null) {
            mMediaRecorder.addSticker(file);
            mMediaRecorder.updateFilterParam(1, 12, 500.f);
        }
    }

    /**
     * Adds the filter and then updates a filter parameter with fixed values, in the same way as
     * addSticker.
     */
    public void addFilter(String file){
        if (mMediaRecorder != null) {
            mMediaRecorder.addFilter(file);
            mMediaRecorder.updateFilterParam(1, 10, 0.5f);
        }
    }

    public void removeFilter(){
        mMediaRecorder.removeFilter();
    }

    public void removeSticker() {
        if (mMediaRecorder != null) {
            mMediaRecorder.removeSticker();
        }
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        mOnRecordListener = onRecordListener;
    }

    private OnRecordListener mOnRecordListener;

    /**
     * Receives the music editor's callbacks, which the controller gets in initView.
     */
    private MusicEditorView.MusicEditorListener mMusicEditorListener = new MusicEditorView.MusicEditorListener() {
        @Override
        public void onClipMusic(long start, long end) {
            // While the user drags, the model's start and end follow the clip window and the
            // preview player seeks to the new start, without yet resetting the recorder's player.
            if (mBgMusicModel != null) {
                mBgMusicModel.start = start;
                mBgMusicModel.end = end;
                if (mPlayerHelper != null) {
                    mPlayerHelper.setProgress((int) start);
                }
            }
        }

        @Override
        public void onConfirmClipMusic(long start, long end) {
            // On confirm the new range goes to the recorder through initMusic, which also resets
            // the position stack; then the editor closes, the bars return and the preview stops.
            if (mBgMusicModel != null) {
                mBgMusicModel.start = start;
                mBgMusicModel.end = end;
                initMusic(false);
            }
            dismissEditorDialog();
            setShootBottomVisiblity(View.VISIBLE);
            setShootTopVisiblity(View.VISIBLE);
            stopMusic();
            mRlTemplate.setVisibility(View.VISIBLE);
            mLayoutChooseMusic.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClose() {
            // Closing without confirming brings back the tools that showClipMusic hid and keeps
            // the previous clip range.
            showRecordTools(true);
            dismissEditorDialog();
            setShootBottomVisiblity(View.VISIBLE);
            setShootTopVisiblity(View.VISIBLE);
        }

        @Override
        public void onMusicVolumeChanged(int volume) {

        }

        @Override
        public void onOriginalVolumeChanged(int volume) {

        }

        @Override
        public void onMusicSelect(SnArMusicModel music) {
            if (mController != null) {
                mController.onGetMusic(music);
            }
        }

        @Override
        public void onMusicClick(SnArMusicModel music) {
            // The editor is closed through the controller first; the selection is then forwarded
            // only while an activity is set.
            mController.selectMusicOnDismiss();
            if (mActivity != null) {
                mController.onGetMusic(music);
            }
        }

        @Override
        public void goViewMoreMusic() {
            Intent musicIntent = new Intent(mActivity, VideoMusicActivity.class);
            musicIntent.putExtra("music_list_show_clip", false);
            mActivity.startActivityForResult(musicIntent, 3);
        }

        @Override
        public void goMusicClip() {
            showClipMusic();
        }
    };

    /**
     * 设置是否显示录制时的工具按钮
     */
    private void showRecordTools(boolean show) {
        // Switches the template area, top and right bars and bottom bar between VISIBLE and GONE;
        // the music chooser follows only in video mode with music support and is INVISIBLE
        // otherwise.
        int show2Hide = show ? View.VISIBLE : View.GONE;
        if (mRlTemplate != null) {
            mRlTemplate.setVisibility(show2Hide);
        }
        if (mLayoutTopBar != null) {
            mLayoutTopBar.setVisibility(show2Hide);
        }
        if (mLayoutRightBar != null) {
            mLayoutRightBar.setVisibility(show2Hide);
        }
        if (mLayoutChooseMusic != null) {
            boolean supportMusic = isVideo() && SnArVideoConfig.isSupportMusic;
            int visible = supportMusic ? show2Hide : View.INVISIBLE;
            mLayoutChooseMusic.setVisibility(visible);
        }
        if (mLayoutShootBottom != null) {
            mLayoutShootBottom.setVisibility(show2Hide);
        }
    }

    /**
     * 关闭音乐编辑框
     */
    private void dismissEditorDialog() {
        if (mController != null) {
            mController.dismissMusicEditor();
        }
    }

    /**
     * 清除背景音乐
     */
    public void clearBgMusic() {
        // Resets the controller's clip start and then reinitializes with no model, which clears
        // the music name and resets the maximum length.
        if (mController != null) {
            mController.resetClipStartTime();
        }
        mBgMusicModel = null;
        initMusic(false);
    }

    public void setBgMusic(BgMusicModel bgMusicModel) {
        // Ignored while recording or once any segment exists, so all segments of a session share
        // the same music; it also does nothing without a controller.
        if (mIsRecording || !mShootVideoList.isEmpty()){
            return;
        }
        if (mController != null) {
            mBgMusicModel = bgMusicModel;
            mController.resetClipStartTime();
            initMusic(false);
        }
    }

    public void setFragment(BaseSupportFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * The new limit is sent to the progress button as well, though initMusic later resets it to
     * the configured value.
     */
    public void setMaxRecordDuration(int maxRecordDuration) {
        mMaxRecordDuration = maxRecordDuration;
        if (mSegmentProgressBtn != null) {
            mSegmentProgressBtn.setMax(maxRecordDuration);
        }
    }
    public void setVideoTemplateBean(VideoTemplateDetailBean.VideoTemplateItem videoTemplateBean) {
        this.templateBean = videoTemplateBean;
    }

    /**
     * Receives start and stop notices from startRecord, stopRecord and a cancelled countdown.
     */
    public interface OnRecordListener {
        void onRecordStart();

        void onRecordStop();

        void onClickChooseSticker();
    }

    public void setFromType(String fromType) {
        this.mFromType = fromType;
    }

    public void setTopicInfo(String topicId, String topicName) {
        this.mTopicId = topicId;
        this.mTopicName = topicName;
    }

    public void switchCamera() {
        // Flips between camera 0 and 1, hands the new id to the recorder, and turns the flash off
        // because it does not carry over.
        if (mMediaRecorder == null) return;
        if (1 == mCurrentCameraId) {
            mCurrentCameraId = 0;
        } else {
            mCurrentCameraId = 1;
        }
        mMediaRecorder.setSwitch(mCurrentCameraId);
        disableFlash();
    }

    /**
     * Holds the helper only through a weak reference, so pending messages do not keep it alive; a
     * message that arrives after it has been collected is dropped.
     */
    private static class RecordHandler extends Handler {
        WeakReference<VideoRecordHelper> mReference;

        RecordHandler(VideoRecordHelper recordHelper) {
            mReference = new WeakReference<>(recordHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoRecordHelper recordHelper = mReference.get();
            if (recordHelper != null) {
                recordHelper.handleMessage(msg);
            }
        }
    }

    /**
     * 照片确认
     */
    private void onPhotoConfirm() {
        // Nothing happens without a stored path. Type 0 sends the photo to the editor as a
        // one-item list, type 4 returns it through onFinishRecord, and any other type opens the
        // image preview with request code 101.
        if (TextUtils.isEmpty(mPhotoPath)) return;
        if(mCurrentType == 0){
            ArrayList<String> photos = new ArrayList<>();
            photos.add(mPhotoPath);
            Intent intent = new Intent(mActivity,VideoEditorActivity.class);
            intent.putExtra("pic_list",photos);
            mActivity.startActivity(intent);
        }else if(mCurrentType == 4){
            onFinishRecord(mPhotoPath,false);
        }else {
            // 照片裁剪尺寸，0 表示不限定
            int aspectX = 0,aspectY = 0;
            // Type 3 crops to 800 by 1066, type 2 to a square 800 by 800, and other types keep 0
            // by 0.
            if(mCurrentType == 3){
                aspectX = 800;
                aspectY = 1066;
            }else if(mCurrentType == 2){
                aspectX = 800;
                aspectY = 800;
            }
            ImagePreviewActivity.start(mActivity,aspectX,aspectY, mPhotoPath, 101);
        }
    }

    /**
     * 结束拍摄
     */
    private void onFinishRecord(String sourcePath, boolean isVideo) {
        // Only acts when a template is set: the capture path and its kind are stored on the
        // template bean, which is returned as the OK result before the activity finishes.
        if (templateBean != null) {
            Intent intent = new Intent(mActivity,TemplateVideoSelectActivity.class);
            templateBean.sourcePath = sourcePath;
            templateBean.isVideo = isVideo;
            intent.putExtra("video_record_result",templateBean);
            mActivity.setResult(Activity.RESULT_OK,intent);
            mActivity.finish();
        }
    }

    /**
     * 显示模板框入场动效
     */
    private void showTemplateHintAnim(){
        // Hides the hint, attaches a fade-in from transparent to opaque over 1000 ms, and makes
        // the hint visible when the animation ends.
        if (mTvTemplateHint == null){
            return;
        }
        mTvTemplateHint.setVisibility(View.INVISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTvTemplateHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTvTemplateHint.setAnimation(alphaAnimation);
    }
}
