/*
 * Hosts a camera capture screen and delegates recording to a VideoRecordHelper. onCreate reads a
 * type from the arguments; that type chooses the layout and the template-area scale, and initView
 * then builds the helper. The helper receives the mode, maximum duration and template, plus the
 * pause, resume and destroy lifecycle calls. Tabs switch between mode 0 (video) and mode 1
 * (photo), restyle themselves and notify a TabClickCallback. Music picked by activity result or
 * onGetMusic is cleared first, then applied only if its file is already stored locally.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.helper.VideoRecordHelper;
import com.mivaro.content.editor.videoeditor.interfaces.IVideoRecordControl;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.util.BgMusicDownloadUtil;
import com.mivaro.content.editor.videoeditor.view.SquareLayout;

public class VideoRecordFragment extends BaseSupportFragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores the type in the arguments; onCreate reads the type back
     * from this key.
     */
    private static final String VIDEO_TYPE_KEY = "video_type_key";

    private ImageView mImgClose;

    //tab
    private LinearLayout llTabMain;

    private LinearLayout llTabGallery;
    private LinearLayout llTabTemplates;
    private LinearLayout llTabVideo;
    private TextView tvTabVideo;
    private View viewTabVideo;
    private LinearLayout llTabPhoto;
    private TextView tvTabPhoto;
    private View viewTabPhoto;

    /**
     * Set by setTabEnable. Each tab click checks it for null, so tabs still switch mode when no
     * callback is registered.
     */
    private TabClickCallback mClickCallback;

    private VideoRecordHelper mRecordHelper;
    private BgMusicDownloadUtil mBgMusicDownLoader;
    /**
     * 0 styles the tabs as video and any other value as photo, because setTabSelect only tests for
     * 0.
     */
    private int curMode = 0;
    /**
     * Read only by setTabSelect, where false hides the whole tab row with GONE.
     */
    private boolean mShowTab = false;
    /**
     * 0 selects the activity layout with no scaling. Any other value selects the fragment layout
     * and is passed to SquareLayout.setShowScale and to the helper.
     */
    private int currentType = 0;
    /**
     * Read only when initHelper runs, so setMaxRecordDuration has to be called before the view is
     * built to have any effect.
     */
    private int maxVideoLength = SnArVideoConfig.getMaxDuration();
    private VideoTemplateDetailBean.VideoTemplateItem templateBean;

    /**
     * Putting the type in the arguments rather than a field keeps it available to onCreate when
     * the framework recreates the fragment.
     */
    public static VideoRecordFragment newInstance(int type) {
        VideoRecordFragment fragment = new VideoRecordFragment();
        Bundle args = new Bundle();
        args.putInt(VIDEO_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * currentType is set only in onCreate, so a non-zero type picks the fragment layout only if
     * onCreate has already run.
     */
    @Override
    protected int bindLayout() {
        if (currentType == 0) {
            return R.layout.az_activity_video_record;
        } else {
            return R.layout.az_fragment_video_record;
        }
    }

    @Override
    protected void initView(View view) {
        mImgClose = view.findViewById(R.id.iv_ar_close);
        mImgClose.setOnClickListener(this);

        llTabMain = view.findViewById(R.id.ll_tab_main);
        llTabGallery = view.findViewById(R.id.ll_gallery_tab);
        llTabTemplates = view.findViewById(R.id.ll_templates_tab);
        llTabVideo = view.findViewById(R.id.ll_video_tab);
        tvTabVideo = view.findViewById(R.id.tv_tab_video);
        viewTabVideo = view.findViewById(R.id.view_divider_video);
        llTabPhoto = view.findViewById(R.id.ll_photo_tab);
        tvTabPhoto = view.findViewById(R.id.tv_tab_photo);
        viewTabPhoto = view.findViewById(R.id.view_divider_photo);

        // Only non-zero types look up rl_template, so the type 0 layout is never asked for it.
        if (currentType != 0) {
            SquareLayout squareLayout = view.findViewById(R.id.rl_template);
            squareLayout.setShowScale(currentType);
        }
        // Tabs are styled first. The helper is then created with the current curMode, so a mode
        // set before this point reaches both.
        initTabView();
        initHelper(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    /**
     * True only for mode 0, the value the video tab sets.
     */
    public boolean isVideo() {
        return curMode == 0;
    }

    public void setVideoTemplateBean(VideoTemplateDetailBean.VideoTemplateItem templateBean) {
        this.templateBean = templateBean;
    }

    /**
     * Null-guarded because the helper exists only after initView; calls made earlier are ignored.
     */
    public void shootAgain() {
        if (mRecordHelper != null) {
            mRecordHelper.shootAgain();
        }
    }

    /**
     * Reports false before the helper exists.
     */
    public boolean isRecording() {
        if (mRecordHelper != null) {
            return mRecordHelper.isInRecordingMode();
        }
        return false;
    }

    /**
     * Logs one of two click events, chosen by whether the helper is in recording mode. Closing
     * happens in onClick after this returns.
     */
    private void handleClickClose() {
        boolean isRecording = mRecordHelper != null && mRecordHelper.isInRecordingMode();
        if (isRecording) {
            SNPMUtil.setClickEvent("ayWBdhaAaA", "1x5cbj2", "2");
        } else {
            SNPMUtil.setClickEvent("Ayud8iAAaa", "08rwx1b", "4");
        }
    }

    private void initHelper(View view) {
        // The host activity must implement IVideoRecordControl, otherwise this cast throws
        // ClassCastException.
        IVideoRecordControl control = (IVideoRecordControl) getBaseActivity();

        mRecordHelper = new VideoRecordHelper(getBaseActivity(), control, view, currentType);
        mRecordHelper.setMaxRecordDuration(maxVideoLength);
        mRecordHelper.setVideoTemplateBean(templateBean);
        mRecordHelper.setFragment(this);
        mRecordHelper.setMode(curMode);
        // Hides the top shooting controls while a recording runs and shows them again when it
        // stops. Sticker clicks are not acted on.
        mRecordHelper.setOnRecordListener(new VideoRecordHelper.OnRecordListener() {
            @Override
            public void onRecordStart() {
                mRecordHelper.setShootTopVisiblity(View.GONE);
            }

            @Override
            public void onRecordStop() {
                mRecordHelper.setShootTopVisiblity(View.VISIBLE);
            }

            @Override
            public void onClickChooseSticker() {

            }
        });
    }

    /**
     * Each tab is null-checked in case the layout in use lacks it. Its visibility comes from a
     * static flag in SnArVideoConfig.
     */
    private void initTabView() {
        if (llTabGallery != null) {
            llTabGallery.setVisibility(SnArVideoConfig.isSupportGallery ? View.VISIBLE : View.GONE);
            llTabGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickCallback != null) {
                        mClickCallback.onGalleryClick();
                    }
                }
            });
        }

        if (llTabTemplates != null) {
            llTabTemplates.setVisibility(SnArVideoConfig.isSupportTemplates ? View.VISIBLE : View.GONE);
            llTabTemplates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickCallback != null) {
                        mClickCallback.onTemplatesClick();
                    }
                }
            });
        }

        if (llTabVideo != null) {
            llTabVideo.setVisibility(SnArVideoConfig.isSupportVideo ? View.VISIBLE : View.GONE);
            llTabVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode changes before the callback runs, so the callback already sees
                    // isVideo() return true.
                    setMode(0);
                    if (mClickCallback != null) {
                        mClickCallback.onVideoClick();
                    }
                }
            });
        }
        if (llTabPhoto != null) {
            llTabPhoto.setVisibility(SnArVideoConfig.isSupportPhoto ? View.VISIBLE : View.GONE);
            llTabPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to photo mode before the callback, so isVideo() is already false
                    // inside onPhotoClick.
                    setMode(1);
                    if (mClickCallback != null) {
                        mClickCallback.onPhotoClick();
                    }
                }
            });
        }
        // Applies mShowTab and the current mode styling once the listeners are attached.
        setTabSelect();
    }

    /**
     * Uses INVISIBLE, which keeps the row's space. The next setTabSelect call replaces this with
     * VISIBLE or GONE based on mShowTab.
     */
    public void setShowTab(boolean isShow) {
        if (llTabMain != null) {
            llTabMain.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores the values without touching the views; mShowTab takes effect on the next setTabSelect
     * call, made from initTabView or setMode.
     */
    public void setTabEnable(boolean isShowTab, TabClickCallback clickCallback) {
        this.mClickCallback = clickCallback;
        mShowTab = isShowTab;
    }

    /**
     * Restyles the tabs even when the helper does not exist yet, and passes the mode to the helper
     * when it does.
     */
    public void setMode(int mode) {
        curMode = mode;
        if (mRecordHelper != null) {
            mRecordHelper.setMode(mode);
        }
        setTabSelect();
    }

    /**
     * 设置最大录制视频时长
     */
    public void setMaxRecordDuration(int duration) {
        this.maxVideoLength = duration;
    }


    /**
     * Row visibility is applied even when the method returns early. For example, with mode 1 the
     * photo text gets the selected colour and size 15 and its divider is shown, while the video
     * text drops to size 14 and its divider goes invisible.
     */
    private void setTabSelect() {
        if (llTabMain != null) {
            llTabMain.setVisibility(mShowTab ? View.VISIBLE : View.GONE);
        }
        if (getActivity() == null || tvTabVideo == null) {
            return;
        }
        boolean isVideo = false;
        if (curMode == 0) {
            isVideo = true;
        }
        tvTabVideo.setTextColor(getActivity().getResources().getColor(isVideo ? R.color.az_video_record_tab_text_sel : R.color.az_video_record_tab_text));
        tvTabPhoto.setTextColor(getActivity().getResources().getColor(isVideo ? R.color.az_video_record_tab_text : R.color.az_video_record_tab_text_sel));
        viewTabVideo.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
        viewTabPhoto.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
        tvTabVideo.setTextSize(isVideo ? 15 : 14);
        tvTabPhoto.setTextSize(isVideo ? 14 : 15);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The click event is logged before finish() so it records the recording state at the
        // moment of closing.
        if (id == R.id.iv_ar_close) {
            handleClickClose();
            getBaseActivity().finish();
        }
    }

    /**
     * The helper is released only after the superclass has handled its own destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecordHelper != null) {
            mRecordHelper.destory();
        }
    }

    /**
     * Runs before initView, so currentType is set by the time the layout is chosen. Without the
     * key the type stays 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(VIDEO_TYPE_KEY)) {
            currentType = arguments.getInt(VIDEO_TYPE_KEY);
        }
    }

    @Override
    protected void onFragmentPause() {
        if (mRecordHelper != null) {
            mRecordHelper.pause();
        }
    }

    @Override
    protected void onFragmentResume(boolean first, boolean isResumeOrPause) {
        if (mRecordHelper != null) {
            mRecordHelper.resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to OK results with request code 3 and non-null data. The old music is
        // cleared before the new pick is checked, so a missing model or an empty URL leaves no
        // music set.
        if (resultCode == Activity.RESULT_OK && requestCode == 3 && data != null) {
            if (mRecordHelper != null) {
                mRecordHelper.setBgMusic(null);
            }
            SnArMusicModel musicModel = data.getParcelableExtra("music");
            if (musicModel != null && !TextUtils.isEmpty(musicModel.musicUrl)) {
                setRecordBgMusic(musicModel);
            }
        }
    }

    /**
     * A null model calls clearBgMusic, while a non-null model resets through setBgMusic(null)
     * before any new music is applied.
     */
    public void onGetMusic(SnArMusicModel musicModel) {
        if (musicModel != null) {
            if (mRecordHelper != null) {
                mRecordHelper.setBgMusic(null);
            }
            if (!TextUtils.isEmpty(musicModel.musicUrl)) {
                setRecordBgMusic(musicModel);
            }
        } else {
            if (mRecordHelper != null) {
                mRecordHelper.clearBgMusic();
            }
        }
    }

    /**
     * Creates the downloader lazily and reuses it. If the music file is not stored locally nothing
     * is applied, so music that was cleared beforehand stays cleared.
     */
    private void setRecordBgMusic(SnArMusicModel musicModel) {
        if (mBgMusicDownLoader == null) {
            mBgMusicDownLoader = new BgMusicDownloadUtil(getBaseActivity());
        }
        if (mBgMusicDownLoader.isMusicExist(getBaseActivity(), musicModel)) { // 本地存在
            BgMusicModel bgModel = new BgMusicModel();
            bgModel.filePath = mBgMusicDownLoader.getMusicPath(getBaseActivity(),
                    musicModel);
            bgModel.musicId = musicModel.id;
            bgModel.musicType = musicModel.musicType;
            bgModel.audioId = musicModel.audioId;
            bgModel.musicUrl = musicModel.musicUrl;
            bgModel.musicName = musicModel.musicName;
            // Multiplied by 1000, so a duration of 30 becomes 30000.
            bgModel.musicDuration = musicModel.musicDuration * 1000;
            bgModel.author = musicModel.author;
            // The cast to int drops any fractional part of startTag, so 2.7 becomes 2. end is
            // fixed at -1.
            bgModel.start = (int) musicModel.startTag;
            bgModel.end = -1;
            bgModel.collection = musicModel.collection;
            if (mRecordHelper != null && !mRecordHelper.isRecording()) { // 不是录制中才可以使用下载的音乐
                // When the helper is recording the model is simply dropped, not queued for later.
                mRecordHelper.setBgMusic(bgModel);
            }
        }
    }


    /**
     * Implemented by the host. The video and photo methods are called after the mode has already
     * been switched.
     */
    public interface TabClickCallback {
        void onGalleryClick();

        void onTemplatesClick();

        void onVideoClick();

        void onPhotoClick();
    }
}
