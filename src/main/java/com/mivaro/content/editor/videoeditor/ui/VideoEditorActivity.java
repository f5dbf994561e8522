/*
 * Plays back an edit preview and produces the final clip, working either on a recorded video or on
 * a photo list turned into a slideshow, with optional background music and two volume levels.
 * Intent extras are read once in initData; every onResume calls resume, which stops and drops the
 * current previewer (activityPause) and builds a fresh one (videoPreview) from the shared fields
 * mBgMusicModel, mSelectEditMusic and the two volume levels. Music choices arrive from the in-page
 * MusicEditorView listener or from VideoMusicActivity via onActivityResult, both ending in
 * onGetMusic. On publish the untouched source video is passed straight on; otherwise
 * VideoEncodeHelper encodes and reports back through mHandler into handleMessage. Stopping the
 * previewer can block on stopObj until the engine's onFinish callback sets mEngineFinished.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.util.StatusBarUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.CornerCoverView;
import com.mivaro.content.editor.videoeditor.custom.MarqueeLayout;
import com.mivaro.content.editor.videoeditor.custom.MusicEditorView;
import com.mivaro.content.editor.videoeditor.custom.PictureMergeDialog;
import com.mivaro.content.editor.videoeditor.helper.VideoEncodeHelper;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.util.BgMusicDownloadUtil;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;
import com.mivaro.content.editor.videoeditor.view.PreviewVideoProgressBar;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoEditorActivity extends BaseSupportFragmentActivity implements View.OnClickListener {
    private static final String TAG = "VideoEditorActivity";
    private FrameLayout mVideoContainer;
    private ImageView mImgBack;
    private Button mBtnGoPublish;

    private String mVideoPath;
    /**
     * Preview length in milliseconds: read from the intent, or in photo mode three seconds per
     * photo, so 4 photos give 12000.
     */
    private long mVideoDuration;
    /**
     * Null means no background music; when set it makes back and close ask for confirmation and
     * stops goPublish from passing the source video through unchanged.
     */
    private BgMusicModel mBgMusicModel;
    /**
     * A non-empty list switches initData, videoPreview and goPublish into photo mode.
     */
    private ArrayList<String> mPicList;
    private LinearLayout mLLMusicControl;
    private LinearLayout mTvChooseMusic;
    private LinearLayout mTvClipMusic;
    private MarqueeLayout mTvMusicName;//音乐跑马灯
    private MusicEditorView mMusicEditorView;//音乐编辑view

    private static final String PHOTO_MAKER = "photo-maker";
    private static final String DEFAULT_TEMPLETE = "none";//默认魔法资源包（魔法--编辑项--模板项）
    private static final int DEFAULT_FRAME_RATE = 15;//默认视频帧率
    private static final int MAX_DURATION = 15 * 1000;//魔法最大时长
    private static final int REQUEST_CODE_MUSIC = 1;//选择音乐的requestcode

    private IMagicPreviewer mMagicPreviewer;
    private MagicView mMagicView;
    private PreviewVideoProgressBar mPbPreview;

    private String mAudioPath;
    private int mAudioStart;
    private int mAudioEnd;
    private VideoEncodeHelper mVideoEncodeHelper;
    /**
     * State array passed to CommonUtils.isOnDoubleClick with 200; when that call returns true the
     * publish click is dropped.
     */
    public long[] comboClick = new long[2];
    private PictureMergeDialog mPictureMegeDialog;
    private BgMusicDownloadUtil mMusicDownload;//音乐下载工具类

    /**
     * Set to true whenever music is chosen or supplied by the intent; initBgMusic and
     * onSlideClipMusic hand music to the engine only while it is true.
     */
    private boolean mSelectEditMusic = false;//视频编辑界面，默认不使用背景音乐
    /**
     * Both levels are reapplied to each new previewer in videoPreview and handed to the encoder;
     * goPublish treats an original level of exactly 500 as unchanged.
     */
    private int mMusicVolumeLevel = 500;//背景
    private int mOrignVolumeLevel = 500;//原声

    /**
     * Monitor for the handshake between activityPause, which waits on it, and the onFinish
     * callback, which notifies it.
     */
    private Object stopObj = new Object();
    private boolean mEngineFinished = false;//引擎结束回调已到达
    private View mCoverView;

    /**
     * Set only while the music has both an audioId and a musicUrl; updLoadPlayTimer measures the
     * elapsed play time from it, and 0 means not started.
     */
    private long startTimer = 0;//计时起点
    private long finishTimer = 0;//计时终点
    /**
     * Clip range received from the music picker, sent back to it in goViewMoreMusic and copied
     * into the next BgMusicModel by onGetMusic; an end of -1 is the starting value.
     */
    private int mClipStart = 0;//裁剪点
    private int mClipEnd = -1;
    private long mClipTotalProgress = -1;
    /**
     * showClipMusic sets this to whether the music is longer than the video; onClipMusic returns
     * at once while it is false.
     */
    private boolean needHandleClip = false;//进入编辑页面，编辑音乐被截取时，不处理onClipMusicListener的历史操作(上次截取时的操作)

    /**
     * Handed to VideoEncodeHelper so encode results reach handleMessage; it is built during field
     * initialisation, so it uses the looper of the thread that creates the activity.
     */
    private Handler mHandler = new VideoMergeHandler(this);

    /**
     * Holds the activity weakly and drops any message that arrives after the activity has been
     * collected, so a pending encode message does not keep it reachable.
     */
    private static class VideoMergeHandler extends Handler {

        WeakReference<VideoEditorActivity> mReference;

        VideoMergeHandler(VideoEditorActivity activity) {
            mReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditorActivity activity = mReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * requestWindowFeature must run before setContentView, which Android requires. Registration
     * with ARVideoManager is later undone by clearActivity in onMergeSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.az_activity_video_edit_preview);
        initView();
        ARVideoManager.getInstance().addActivity(this);
    }

    /**
     * Because resume tears down and rebuilds the preview, every return to this screen, and each
     * direct onResume call from the music listener, restarts playback with the current music and
     * volumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onResume====");
        }
        resume();
        // Starts the play timer only if none is running, so a resume does not restart a running
        // measurement.
        if (startTimer == 0 && mBgMusicModel != null && !TextUtils.isEmpty(mBgMusicModel.audioId) && !TextUtils.isEmpty(mBgMusicModel.musicUrl)) {
            startTimer = System.currentTimeMillis();
        }
        StatisticsProcessor.trackPageFull(this, "", getPageName(), null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onPause====");
        }

        StatisticsProcessor.trackEvent(this, "", "", getPageName(), "");
        // May block until the engine reports finish; see activityPause.
        activityPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the engine view and the cover view that videoPreview added.
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
        if (mTvMusicName != null){
            mTvMusicName.destory();
        }
    }

    private String getPageName() {
        return "pgcate=10005;tag=100218;pgtitle=编辑页面;pageid=AYwWCDaAAa;";
    }

    /**
     * Android delivers this before onResume, so the preview rebuilt in onResume already uses the
     * music chosen here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MUSIC) {
                // An OK result without data clears the background music.
                if (data == null) {
                    onGetMusic((SnArMusicModel) null);
                } else {
                    SnArMusicModel music = data.getParcelableExtra("music");
                    //音乐裁剪
                    long startTag = data.getLongExtra("startTag", -1);
                    long endTag = data.getLongExtra("endTag", -1);
                    // A startTag of -1 means the picker sent no clip; otherwise both ends are
                    // stored, so startTag 3000 and endTag 18000 give mClipStart 3000 and mClipEnd
                    // 18000.
                    if (startTag != -1) {
                        mClipStart = (int) startTag;
                        mClipEnd = (int) endTag;
                    }
                    onGetMusic(music);
                }
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onactivityresult");
                }
            }
        } else {
            // On cancel the old music stays, and the play timer restarts from now.
            if (mBgMusicModel != null && !TextUtils.isEmpty(mBgMusicModel.audioId) && !TextUtils.isEmpty(mBgMusicModel.musicUrl)) {
                startTimer = System.currentTimeMillis();
            }
        }
        // Runs for every result code, so the panel always reflects the model held after this call.
        mMusicEditorView.setSelectedMusic(mBgMusicModel);
    }

    private void onGetMusic(SnArMusicModel music, long startTag, long endTag) {
        onGetMusic(music);
        if (mBgMusicModel != null) {
            mBgMusicModel.start = startTag;
            mBgMusicModel.end = endTag;
        }

    }

    /**
     * Only replaces the model; the preview picks the change up when it is rebuilt through
     * onResume.
     */
    private void onGetMusic(SnArMusicModel music) {
        //选择音乐的回调
        if (music == null || TextUtils.isEmpty(music.musicUrl)) {
            mBgMusicModel = null;
        } else {
            startTimer = System.currentTimeMillis();
            //重置音乐裁剪时间轴暂存变量
            mMusicEditorView.resetClipStartTime();
            mSelectEditMusic = true;//只要进入选择音乐，就判定选择了外部编辑音乐
            // A new model is built on every pick, so start and end come from the stored clip range
            // and not from the previous model.
            mBgMusicModel = new BgMusicModel();
            if (mMusicDownload == null) {
                mMusicDownload = new BgMusicDownloadUtil(this);
            }
            //ID
            mBgMusicModel.musicId = music.id;
            //音乐本地地址
            mBgMusicModel.filePath = mMusicDownload.getMusicPath(this, music);
            //音乐时长
            mBgMusicModel.musicDuration = music.musicDuration * 1000;
            //音乐名称
            mBgMusicModel.musicName = music.musicName;
            //音乐作者
            mBgMusicModel.author = music.author;
            //音乐path即音乐链接
            mBgMusicModel.musicUrl = music.musicUrl;
            //指定音乐的id
            mBgMusicModel.audioId = music.audioId;
            //播放的截取，外部歌曲在播放引擎外部裁剪，通过start、end参数传入播放引擎  IMagicViewer.SetBackgroundMusic
            mBgMusicModel.start = mClipStart == -1 ? (int) music.startTag : mClipStart;
            //播放的结束，外部歌曲在播放引擎外部裁剪，通过start、end参数传入播放引擎  IMagicViewer.SetBackgroundMusic
            mBgMusicModel.end = mClipEnd;
            //音乐的作者头像
            mBgMusicModel.imgUrl = music.imageUrl;
            //音乐收藏状态
            mBgMusicModel.collection = music.collection;
            //音乐类型
            mBgMusicModel.musicType = music.musicType;
        }
        // Runs on both branches, so after clearing it receives null.
        mTvMusicName.setMusicName(mBgMusicModel);
    }

    private void fullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    /**
     * The editor view and marquee must be found and initialised before initData, which calls into
     * both of them.
     */
    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.iv_ar_preview_goback);
        mBtnGoPublish = (Button) findViewById(R.id.btn_ar_go_publish);
        mTvChooseMusic = (LinearLayout) findViewById(R.id.tv_editor_choose_music);
        mTvClipMusic = (LinearLayout) findViewById(R.id.tv_editor_clip_music);
        mLLMusicControl = (LinearLayout) findViewById(R.id.ll_music_control);/*编辑音乐背景控制*/
        // When music is not supported by configuration, the whole music control row is hidden.
        mLLMusicControl.setVisibility(SnArVideoConfig.isSupportMusic ? View.VISIBLE : View.GONE);
        mVideoContainer = (FrameLayout) findViewById(R.id.fl_video_editor_container);
        mMusicEditorView = (MusicEditorView) findViewById(R.id.mev_record);
        mMusicEditorView.init(this, musicEditorListener);
        mTvMusicName = (MarqueeLayout) findViewById(R.id.layout_marquee_view);

        mImgBack.setOnClickListener(this);
        mBtnGoPublish.setOnClickListener(this);
        mTvChooseMusic.setOnClickListener(this);
        mTvClipMusic.setOnClickListener(this);
        mPbPreview = (PreviewVideoProgressBar) findViewById(R.id.pb_preview);
        mPbPreview.setVisibility(View.GONE);
        initData();
    }

    /**
     * Reads the launch extras once; an intent without pic_list or bg_music_path leaves video mode
     * with no music.
     */
    private void initData() {
        // Copied here, before the first preview is built in onResume.
        VideoFileUtil.copyTemplateToSdCard(this);
        mVideoPath = getIntent().getStringExtra("video_path");
        mVideoDuration = getIntent().getIntExtra("key_video_duration", 0);
        mBgMusicModel = (BgMusicModel) getIntent().getSerializableExtra("bg_music_path");//背景音乐数据：如果有

        mPicList = (ArrayList<String>) getIntent().getSerializableExtra("pic_list");//照片--》视频
        if (mPicList != null && !mPicList.isEmpty()) {
            // Each photo counts as 3000 ms, so 5 photos make 15000; the original-volume control is
            // turned off in photo mode.
            mVideoDuration = mPicList.size() * 3 * 1000;
            mMusicEditorView.setOrignVolumeEnabled(false);
        } else {
            mMusicEditorView.setOrignVolumeEnabled(true);
        }

        if (mBgMusicModel != null) {
            mAudioPath = mBgMusicModel.filePath;
            if (TextUtils.isEmpty(mAudioPath) && mMusicDownload != null) {
                SnArMusicModel music = new SnArMusicModel(false);
                music.musicUrl = mBgMusicModel.musicUrl;
                mAudioPath = mMusicDownload.getMusicPath(this, music);
            }
            mAudioStart = (int) mBgMusicModel.start;
            mAudioEnd = (int) mBgMusicModel.end;
            // Music passed in by the caller counts as chosen music, so initBgMusic feeds it to the
            // engine.
            mSelectEditMusic = true;
            if (!TextUtils.isEmpty(mBgMusicModel.audioId) && !TextUtils.isEmpty(mBgMusicModel.musicUrl)) {
                startTimer = System.currentTimeMillis();
            }

            if (!TextUtils.isEmpty(mBgMusicModel.musicName)) {
                mTvMusicName.setMusicName(mBgMusicModel);
            }
            mMusicEditorView.setSelectedMusic(mBgMusicModel);
            // Music passed in mutes the original track by default; because 0 differs from 500,
            // goPublish then always encodes.
            mOrignVolumeLevel = 0;
            if (mMusicEditorView != null) {//默认音量0
                mMusicEditorView.setOrignVolumeEnabled(false);
            }
        }
        // Runs after the photo-mode override, so the panel gets the final duration.
        mMusicEditorView.setVideoDuration((int) mVideoDuration);
    }

    /**
     * The close statistic is sent whether or not the confirmation dialog appears.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ar_preview_goback) {
            if (mBgMusicModel != null) {
                showCloseDialog();
            } else {
                updLoadPlayTimer();
                finish();
            }
            handleClickClose();
        } else if (v.getId() == R.id.btn_ar_go_publish) {
            // A rejected repeat click skips both publishing and its statistic.
            if (CommonUtils.isOnDoubleClick(comboClick, 200)) {
                return;
            }
            goPublish();
            handleClickNext();
        } else if (v.getId() == R.id.tv_editor_choose_music) {
            chooseMusic();
            handleClickSelectMusic();
        } else if (v.getId() == R.id.tv_editor_clip_music) {
            showClipMusic();
        }
    }

    /**
     * The three click helpers send the same page and element ids and differ only in the last
     * value.
     */
    private void handleClickClose() {
        SNPMUtil.setClickEvent("AYwWCDaAAa", "0ny9yo6", "3");
    }

    private void handleClickNext() {
        SNPMUtil.setClickEvent("AYwWCDaAAa", "0ny9yo6", "2");
    }

    private void handleClickSelectMusic() {
        SNPMUtil.setClickEvent("AYwWCDaAAa", "0ny9yo6", "1");
    }

    /**
     * Music reaches the engine only when a previewer exists, a model is set and mSelectEditMusic
     * is true; every branch hides the clip button. It runs inside videoPreview before Run.
     */
    private void initBgMusic() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "initBgMusic");
        }
        if (mMagicPreviewer != null && mBgMusicModel != null) {
            if (mSelectEditMusic) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "initBgMusic===========");
                }
                mTvClipMusic.setVisibility(View.GONE);
                mMagicPreviewer.EnableBackgroundMusic(true);
                // The clip range is passed as start and end, and the engine applies it.
                mMagicPreviewer.SetBackgroundMusic(mBgMusicModel.filePath, mBgMusicModel.start, mBgMusicModel.end);
                mMusicEditorView.setMusicVolumeEnabled(true);
            } else {
                mTvClipMusic.setVisibility(View.GONE);
                mMusicEditorView.setMusicVolumeEnabled(false);
            }
        } else {
            mTvClipMusic.setVisibility(View.GONE);
            mMusicEditorView.setMusicVolumeEnabled(false);
        }
    }

    /**
     * Builds a new engine view and previewer, configures it fully, then starts it with Run;
     * callers must stop the previous previewer first, as resume does through activityPause.
     */
    private void videoPreview() {
        if (mMagicView != null) {
            mVideoContainer.removeView(mMagicView);
            mMagicView = null;
        }
        if (mCoverView != null) {
            mVideoContainer.removeView(mCoverView);
        }
        mMagicView = new MagicView(this, -1, -1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mMagicPreviewer = new SNMagicPreviewer(mMagicView);
        mVideoContainer.addView(mMagicView, params);
        // Added after the engine view, so the cover is drawn on top of the video.
        View view = new CornerCoverView(this);
        mCoverView = view;
        view.setLayoutParams(params);
        mVideoContainer.addView(view);
        mMagicPreviewer.SetResourcePath(VideoFileUtil.getResourcePath(this));
        mMagicPreviewer.SetMode(0);//设置预览画面显示模式
        // Photo mode hands the whole list to the engine with the photo template; video mode uses
        // the single file with the default template.
        if (mPicList != null && !mPicList.isEmpty()) {//照片合成视频
            mMagicPreviewer.SetTemplateName(PHOTO_MAKER);//设置魔法资源包
            mMagicPreviewer.SetMediaFile(mPicList);//照片列表
            mMagicPreviewer.SetVideoParam(1280, 720, DEFAULT_FRAME_RATE, 0, 0.5f);//设置视频大小，帧率等
            mMagicPreviewer.setTransitionInfo(0, 1);
            if (SnArVideoConfig.isMaiJiaXiu) {
                mPbPreview.showCoverList(mPicList, mVideoDuration);
            }
        } else {//视频编辑
            mMagicPreviewer.SetTemplateName(DEFAULT_TEMPLETE);
            mMagicPreviewer.SetMediaFile(mVideoPath, 0, -1);//设置视频文件路径，截取点，以及播放时长
            mMagicPreviewer.SetVideoParam(1280, 720, DEFAULT_FRAME_RATE, 0, 0.5f);
            if (SnArVideoConfig.isMaiJiaXiu) {
                mPbPreview.showCoverList(mVideoPath, mVideoDuration);
            }
        }
        // The engine is limited to the full preview length, for example 12000 ms for four photos.
        mMagicPreviewer.SetMaxDuration((int) mVideoDuration);
        mMagicPreviewer.SetEventSink(new MagicEngineEvent() {
            @Override
            public void onInit() {// 魔法初始化会调用此处的逻辑
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onInit");
                }
            }

            @Override
            public void onCurrentTimeLine(final long time) { // 魔法播放过程中会调用此处的逻辑，切到主线程更新UI
                if (SnArVideoConfig.isMaiJiaXiu && mPbPreview != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPbPreview.setCurrentProgress(time);
                        }
                    });
                }
            }

            @Override
            public void onSeekedTimestamp(long time) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onSeekedTimestamp==" + time);
                }
            }

            @Override
            public void onTotalTimeLine(final long time) {// 总时间回调
                // 切到主线程更新UI
                if (SnArVideoConfig.isMaiJiaXiu && mPbPreview != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPbPreview.setTotalProgress(time);
                            mMusicEditorView.startPlayAnim();
                        }
                    });
                }
            }

            @Override
            public void onFinish(long time) { //魔法预览结束会调用此处的代码
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onFinish==" + time);
                }
                // This condition must stay in step with the one in activityPause. The flag lets a
                // finish that arrives before the wait still release it.
                if (isGpuResetEnable()) {//唤醒activityPause中的等待
                    try {
                        synchronized (stopObj) {
                            // Setting the flag under the lock before notify lets the waiting loop
                            // in activityPause see it even if this runs before the wait begins.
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
            public void onError(final int i) {// 魔法调用失败
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onError==" + i);
                }
            }

            @Override
            public void onUninit() {// 魔法反初始化会调用此处的逻辑
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onUninit");
                }
            }

            @Override
            public void onGetVideoParams(int i, int i1) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onGetVideoParams==i" + i + ">>>i1==" + i1);
                }
            }
        });
        if (!TextUtils.isEmpty(mAudioPath)) {
        }
        // Music and both volumes are reapplied on every rebuild, so values chosen earlier carry
        // into the new previewer.
        initBgMusic();
        mMagicPreviewer.SetBaseVolumeLevel(mOrignVolumeLevel);
        mMagicPreviewer.SetVolumeLevel(mMusicVolumeLevel);
        mMagicPreviewer.Run();
    }

    /**
     * Volume changes are stored only while a previewer exists, so a change made with no preview
     * running is neither kept nor passed to the encoder.
     */
    private MusicEditorView.MusicEditorListener musicEditorListener = new MusicEditorView.MusicEditorListener() {
        @Override
        public void onOriginalVolumeChanged(int originalVolume) {
            if (mMagicPreviewer != null) {
                mOrignVolumeLevel = originalVolume;
                mMagicPreviewer.SetBaseVolumeLevel(mOrignVolumeLevel);
            }
        }

        @Override
        public void onMusicVolumeChanged(int musicVolume) {
            if (mMagicPreviewer != null) {
                mMusicVolumeLevel = musicVolume;
                mMagicPreviewer.SetVolumeLevel(mMusicVolumeLevel);
            }
        }

        // Calls onResume directly to rebuild the preview with the newly chosen music; this also
        // sends the page statistic again.
        @Override
        public void onMusicClick(SnArMusicModel bgMusic) {
            /*背景音乐点击回调*/
            mMusicEditorView.selectMusicOnDismiss();
            onGetMusic(bgMusic);
            onResume();
        }

        @Override
        public void onMusicSelect(SnArMusicModel bgMusic) {
            /*背景音乐选中回调*/
            onGetMusic(bgMusic);
            onResume();
        }

        @Override
        public void goMusicClip() {/*裁剪音乐*/
            showClipMusic();
        }

        /*下面是选择音乐完成之后，裁剪音乐逻辑*/

        @Override
        public void goViewMoreMusic() {/*查看更多音乐*/
            // Reports elapsed play time before leaving; the picker gets the current model and clip
            // range, and its answer returns through onActivityResult.
            updLoadPlayTimer();
            Intent launcherIntent = new Intent(VideoEditorActivity.this, VideoMusicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("music", mBgMusicModel);
            bundle.putLong("edit_video_duration", mVideoDuration);
            bundle.putLong("startTag", mClipStart);
            bundle.putLong("endTag", mClipEnd);
            launcherIntent.putExtras(bundle);
            VideoEditorActivity.this.startActivityForResult(launcherIntent, REQUEST_CODE_MUSIC);
            mMusicEditorView.setVisibility(View.GONE);
        }

        @Override
        public void onClose() {
            releaseMediaServer();
            showEdit(false);
        }

        // Slider moves change the clip on the live previewer through onSlideClipMusic without a
        // rebuild, and only while clipping is enabled.
        @Override
        public void onClipMusic(long start, long end) {
            if (!needHandleClip) {
                return;
            }
            releaseMediaServer();
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "onclipMusic===" + start);
            }
            if (mBgMusicModel != null && mSelectEditMusic) {//选中了编辑类型为外部音乐时，处理裁剪
                mBgMusicModel.start = start;
                mBgMusicModel.end = end;
                onSlideClipMusic();
            }
        }

        @Override
        public void onConfirmClipMusic(long start, long end) {
            // showEdit(true) rebuilds the preview through onResume so playback starts again with
            // the confirmed clip.
            releaseMediaServer();
            showEdit(true);
        }
    };

    private void chooseMusic() {
        //弹起音乐选择
        if (mMusicEditorView != null) {
            mMusicEditorView.setVisibility(View.VISIBLE);
            mMusicEditorView.showMusicList();
        }
    }

    private void releaseMediaServer() {
    }

    /**
     * Opens the clip panel with the shorter of the music and video lengths as the window. For
     * music 30000 and video 12000 the window is 12000 and clipping is on; for music 10000 the
     * window is 10000 and slider moves are ignored.
     */
    private void showClipMusic() {
        mMusicEditorView.setVisibility(View.VISIBLE);
        if (mBgMusicModel != null && mMusicEditorView != null) {
            int mStartTag = (int) mBgMusicModel.start;
            int musicDuration = mBgMusicModel.musicDuration;
            int videoDuration = (int) mVideoDuration;
            int mEndTag = musicDuration > videoDuration ? videoDuration : musicDuration;//传入裁剪时长，控件内部会进行时间换算，请传毫秒单位
            mMusicEditorView.showClipMusic(musicDuration, mEndTag, mStartTag);
            needHandleClip = musicDuration > videoDuration;
            mMusicEditorView.setClipMusicEnable(musicDuration > videoDuration);
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "showClipMusic===========");
            }
            // Pushes the current clip range to the running previewer so the clip is heard while
            // the panel is open.
            if (mMagicPreviewer != null) {
                mMagicPreviewer.EnableBackgroundMusic(true);
                mMagicPreviewer.SetBackgroundMusic(mBgMusicModel.filePath, mBgMusicModel.start, mBgMusicModel.end);
                mMusicEditorView.setMusicVolumeEnabled(true);
            }
            mMusicEditorView.startPlayAnim();
        }
        // The main buttons stay hidden until showEdit or onBackPressed shows them again.
        hideEdit();
    }

    private void showEditVolume() {
        if (mMusicEditorView != null) {
            mMusicEditorView.setVisibility(View.VISIBLE);
            mMusicEditorView.showVolumeEdit();
        }
        hideEdit();
    }

    /**
     * Passing true restarts playback through onResume; false only restores the buttons.
     */
    private void showEdit(boolean isCancel) {
        if (isCancel) {
            onResume();//重新播放
        }
        mImgBack.setVisibility(View.VISIBLE);
        mBtnGoPublish.setVisibility(View.VISIBLE);
        mTvChooseMusic.setVisibility(View.VISIBLE);
        if (mBgMusicModel != null && mSelectEditMusic) {
            mTvClipMusic.setVisibility(View.GONE);
        } else {
            mTvClipMusic.setVisibility(View.GONE);
        }
    }

    private void hideEdit() {
        mImgBack.setVisibility(View.GONE);
        mBtnGoPublish.setVisibility(View.GONE);
        mTvChooseMusic.setVisibility(View.GONE);
        mTvClipMusic.setVisibility(View.GONE);
    }

    /**
     * The source video passes through unchanged only when there is a non-empty video path, no
     * photos, an original volume of 500 and no music; for example, a recorded video with music
     * removed and volume untouched is handed on with its first frame as the cover, while any other
     * case is encoded.
     */
    private void goPublish() {
        updLoadPlayTimer();

        boolean noChanged = !TextUtils.isEmpty(mVideoPath) && (mPicList == null || mPicList.size() == 0);
        boolean noVolumeChangeed = mOrignVolumeLevel == 500;
        boolean withoutMusic = mBgMusicModel == null;
        /*原视频没有修改裁剪，直接用*/
        if (noChanged && noVolumeChangeed && withoutMusic) {
            onMergeSuccess(getVideoCoverPath(), mVideoPath, mVideoDuration);
        } else {
            startMergeVideo();
        }
    }

    /**
     * The preview is stopped and dropped first, which may block in activityPause, and the loading
     * dialog is shown before encoding starts; the result arrives as a message on mHandler.
     */
    private void startMergeVideo() {
        mVideoEncodeHelper = new VideoEncodeHelper(this, mHandler);
        activityPause();
        showMergeDialog();
        mVideoEncodeHelper.startEncodeVideo(mVideoPath, (int) mVideoDuration, mPicList, mBgMusicModel, mMusicVolumeLevel, mOrignVolumeLevel);
    }


    /**
     * Reports through MagicEditorInitHelper, then calls clearActivity on the manager this activity
     * joined in onCreate.
     */
    private void onMergeSuccess(String mediaPath, String videoPath, long videoDuration) {
        //回调接口
        MagicEditorInitHelper.getInstance().onPicMergeSuccess(mediaPath, mVideoPath, mVideoDuration);
        ARVideoManager.getInstance().clearActivity();
    }

    /**
     * 获取视频封面
     */
    private String getVideoCoverPath() {
        // With no video path no frame can be read, so an empty string is returned.
        if (TextUtils.isEmpty(mVideoPath)) {
            return "";
        }
        // Takes the frame at time 0 and saves it under a name made from the current time in
        // milliseconds.
        Bitmap bitmap = VideoFrameCache.getInstance().getVideoFrameAt(mVideoPath, 0);
        String imgFile = CommonUtils.getImgFile(this, bitmap, System.currentTimeMillis() + "");
        return imgFile;
    }

    /**
     * Same checks as initBgMusic, but changes music on the running previewer instead of building a
     * new one.
     */
    private void onSlideClipMusic() {//裁剪音乐调用
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onClipMusic");
        }
        mMusicEditorView.startPlayAnim();
        if (mMagicPreviewer != null && mBgMusicModel != null) {
            if (mSelectEditMusic) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onClipMusic===========");
                }
                mMagicPreviewer.EnableBackgroundMusic(true);
                mMagicPreviewer.SetBackgroundMusic(mBgMusicModel.filePath, mBgMusicModel.start, mBgMusicModel.end);
                mMusicEditorView.setMusicVolumeEnabled(true);
            } else {
                mTvClipMusic.setVisibility(View.GONE);
                mMusicEditorView.setMusicVolumeEnabled(false);
            }
        } else {
            mTvClipMusic.setVisibility(View.GONE);
            mMusicEditorView.setMusicVolumeEnabled(false);
        }
    }

    private void showCloseDialog() {
        String title = VideoUtil.getString(R.string.az_confirm_abandon_video_edit);
        String subMsg = "";
        // Only the confirm button finishes the screen, after reporting play time; the cancel
        // listener is null.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updLoadPlayTimer();
                finish();
            }
        };
        String okText = VideoUtil.getString(R.string.az_ar_abandon_edit_dialog_confirm);
        View.OnClickListener cancelListener = null;
        String cancelText = VideoUtil.getString(R.string.az_ar_abandon_edit_dialog_cancel);
        boolean showCancel = true;
        displayDialog(title, subMsg, showCancel, cancelText, cancelListener, okText, okListener);
    }

    private void showMergeDialog() {
        mPictureMegeDialog = new PictureMergeDialog();
        mPictureMegeDialog.showLoading(getFragmentManager());
    }

    private void hideMergeDialog() {
        if (mPictureMegeDialog != null) {
            mPictureMegeDialog.dismiss();
        }
    }

    /**
     * The encode-complete case takes the helper's output path before destroying the helper. The
     * failure case restarts the preview that startMergeVideo stopped and reports the failure.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 69894://编码完成
                mVideoPath = mVideoEncodeHelper.getVideoEncodePath();//最终生成的视频地址
                hideMergeDialog();
                if (mVideoEncodeHelper != null) {
                    mVideoEncodeHelper.destory();
                }
                // In isMaiJiaXiu photo mode the first photo is the cover, so a list [a.jpg, b.jpg]
                // gives a.jpg; in any other case a frame is taken from the encoded video.
                String mediaPath = SnArVideoConfig.isMaiJiaXiu && mPicList != null && mPicList.get(0) != null && mVideoPath != null ? mPicList.get(0) : getVideoCoverPath();
                onMergeSuccess(mediaPath, mVideoPath, mVideoDuration);
                break;
            case 69895://编码失败
                if (mVideoEncodeHelper != null) {
                    mVideoEncodeHelper.destory();
                }
                hideMergeDialog();
                resume();
                MagicEditorInitHelper.getInstance().onPicMergeFail("picture merge fail");
                break;
        }
    }

    /**
     * Stops the preview and drops mMagicPreviewer. Where GPU reset is enabled, this thread waits
     * on stopObj until onFinish has set mEngineFinished, so that notify must stay paired with
     * this wait.
     */
    private void activityPause() {//魔法预览暂停
        if (mMagicPreviewer != null) {
            // Cleared before Stop so that a finish from an earlier run cannot end this wait.
            mEngineFinished = false;
            mMagicPreviewer.Stop();
            if (isGpuResetEnable()) {
                mMagicPreviewer.GpuReset();
                synchronized (stopObj) {
                    try {
                        if (LogUtil.logEnabled) {
                            LogUtil.e(TAG, "wait  ");
                        }
                        // Looping on the flag keeps a spurious wakeup from ending the wait early.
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
            mMagicPreviewer.SetEventSink(null);
            // Clearing the reference makes a second pause a no-op, and the volume listeners check
            // it for null.
            mMagicPreviewer = null;
        }
    }

    /**
     * Pausing first keeps at most one previewer alive; videoPreview also removes the old engine
     * view.
     */
    private void resume() {//魔法预览重新播放
        activityPause();
        videoPreview();
    }

    /**
     * Returns false for one device model, which skips both GpuReset and the wait in activityPause;
     * onFinish uses the same test.
     */
    private boolean isGpuResetEnable() {
        return !"OPPO R9tm".equals(android.os.Build.MODEL);
    }

    /**
     * An open music panel is closed first without restarting playback, and only then does back ask
     * for confirmation or leave.
     */
    @Override
    public void onBackPressed() {
        if (mMusicEditorView != null && mMusicEditorView.isShown()) {
            mMusicEditorView.setVisibility(View.GONE);
            showEdit(false);
        } else if (mBgMusicModel != null) {
            showCloseDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing if no timer is running or less than 5000 ms have passed; started at t and
     * called at t+6000 with musicType 2 and both ids set, it logs. startTimer is never reset here.
     */
    private void updLoadPlayTimer() {
        if (startTimer == 0) {
            return;
        }
        long offset = System.currentTimeMillis() - startTimer;
        final long duration = 5000;// 5s
        if (offset < duration) {
            return;
        }
        if (mBgMusicModel != null && !TextUtils.isEmpty(mBgMusicModel.audioId) && !TextUtils.isEmpty(mBgMusicModel.musicUrl) && mBgMusicModel.musicType == 2) {
            LogUtil.e("播放 :预览上报");
        }
    }
}
