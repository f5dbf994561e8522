/*
 * Hosts the video editor's main screen: a pager of up to three pages (gallery, templates and one
 * recording page shared by the video and photo tabs) under a bottom tab bar. Pages are built only
 * after the camera, storage and audio permissions are granted; otherwise a permission panel is
 * shown. Tab clicks, the recording page's own tab callback and page selection all go through
 * mCurrentItem and selectCurrentPage, which restyle the tabs. The activity also exposes a music
 * editor view to its pages through IVideoRecordControl, and reports page statistics while no
 * recording is in progress.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.util.StatusBarUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.custom.MusicEditorView;
import com.mivaro.content.editor.videoeditor.interfaces.IVideoRecordControl;
import com.mivaro.content.editor.videoeditor.model.BgMusicModel;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.ui.base.BaseFragmentAdapter;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.fragment.AllMaterialTemplateFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.GalleryFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.VideoRecordFragment;
import com.mivaro.content.editor.videoeditor.view.SnArCloseDialog;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑主页面<br/>
 */
public class VideoEditorMainActivity extends BaseSupportFragmentActivity implements View.OnClickListener, IVideoRecordControl {
    
    private static final String TAG = "VideoEditorMainActivity";
    
    //四个tab页------------------------------
    private LinearLayout llTabMain;
    /**
     * Each tab is a LinearLayout container with a label TextView and a divider View that is made
     * visible only for the selected tab.
     */
    private LinearLayout llTabGallery;
    private TextView tvTabGallery;
    private View viewTabGallery;
    private LinearLayout llTabTemplates;
    private TextView tvTabTemplates;
    private View viewTabTemplates;
    private LinearLayout llTabVideo;    //视频
    private TextView tvTabVideo;
    private View viewTabVideo;
    private LinearLayout llTabPhoto;    //拍照
    private TextView tvTabPhoto;
    private View viewTabPhoto;
    //--------------------------------------
    
    
    //对应四个页面-----------------------------
    private GalleryFragment mGalleryFragment;       //相册
    private AllMaterialTemplateFragment mTemplatesFragment;     //模板
    /**
     * One recording fragment backs both the video and photo tabs; its mode, set with setMode,
     * decides which of the two is highlighted.
     */
    private VideoRecordFragment mVideoRecordFragment;    //拍摄
    //-------------------------------------
    
    
    //视频编辑背景音乐
    private MusicEditorView mMusicEditor;
    private MusicEditorView.MusicEditorListener mMusicEditorListener;
    
    
    private CustomViewpager mViewPager;  //viewpager
    private BaseFragmentAdapter mPageAdapter;
    
    /**
     * Starts at the configured default page index. It must stay in step with the pager, because
     * selectCurrentPage and onActivityResult both index fragments with it.
     */
    private int mCurrentItem = SnArVideoConfig.getPageIndex(SnArVideoConfig.DEFAULT_INDEX_PAGE);//当前选中的页面
    /**
     * Filled only by initData, in the fixed order gallery, templates, recording, skipping
     * unsupported pages. A page's index therefore shifts with the configuration: with the gallery
     * disabled, templates is 0 and recording is 1.
     */
    private List<BaseSupportFragment> fragments = new ArrayList<>();
    
    
    /**
     * The value from DisplayUtil.isFullScreenMode. 0 means not full screen, and 2 also triggers
     * fullScreen() in onCreate.
     */
    private int mScreenType = 0;   //屏幕类型
    /**
     * When true, the bottom tab bar is hidden on the recording page, and the recording fragment
     * shows its own tabs instead (see setTabParam and setShowTab).
     */
    private boolean isFullScreenMode = false;           //是否是全面屏
    
    
    // 必须的权限
    public static final int REQUEST_CODE_PERMISSION = 4;
    
    /**
     * The panel that lists permission status. initData hides it once the pages are built.
     */
    private RelativeLayout mPermissionLayout;  //权限
    
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible, so preview or recording is not cut
        // off by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The screen type must be known before the layout is inflated, because the status bar
        // setup in fullScreen() runs ahead of setContentView.
        mScreenType = DisplayUtil.isFullScreenMode(this);
        isFullScreenMode = (mScreenType != 0);
        if (mScreenType == 2) {
            fullScreen();
        }
        setContentView(R.layout.az_activity_video_editor_main);
        
        // Views are looked up before checkPermission, because initData, which may run
        // synchronously from it, uses the tab views and the pager.
        initView();
    
        //开始权限的申请
        checkPermission();
    
        // Runs whether or not permissions are already granted, since checkPermission only starts a
        // request and returns.
        ARVideoManager.getInstance().addActivity(this);
        
    }
    
    /**
     * Puts the status bar into translucent, dark-content mode for screen type 2.
     */
    private void fullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(VideoEditorMainActivity.this);
        // If the dark status bar theme cannot be applied, a semi-transparent status bar colour is
        // set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(VideoEditorMainActivity.this, true)) {
            StatusBarUtil.setStatusBarColor(VideoEditorMainActivity.this, 0x55000000);
        }
        // fitsSystemWindows is enabled only while the status bar is configured and is then turned
        // off again, so the content lays out under the translucent bar.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Builds the pages and tabs; called only once every requested permission is granted, or
     * directly below API 23.
     */
    private void initData() {
        if (mPermissionLayout != null) {
            mPermissionLayout.setVisibility(View.GONE);
        }
        
        // Each page is created and added only when its config flag is on. A tab's visibility below
        // uses the same flag, so a visible tab always has a page.
        if (SnArVideoConfig.isSupportGallery) {
            mGalleryFragment = GalleryFragment.newInstance();
            fragments.add(mGalleryFragment);
        }
        if (SnArVideoConfig.isSupportTemplates) {
            mTemplatesFragment = AllMaterialTemplateFragment.newInstanceVideo();
            fragments.add(mTemplatesFragment);
        }
        // Either the video or the photo flag creates the single recording fragment, while each
        // flag controls only its own tab.
        if (SnArVideoConfig.isSupportVideo || SnArVideoConfig.isSupportPhoto) {
            mVideoRecordFragment = VideoRecordFragment.newInstance(0);
            fragments.add(mVideoRecordFragment);
        }
        
        
        llTabGallery.setVisibility(SnArVideoConfig.isSupportGallery ? View.VISIBLE:View.GONE);
        llTabTemplates.setVisibility(SnArVideoConfig.isSupportTemplates ? View.VISIBLE:View.GONE);
        llTabVideo.setVisibility(SnArVideoConfig.isSupportVideo ? View.VISIBLE:View.GONE);
        llTabPhoto.setVisibility(SnArVideoConfig.isSupportPhoto ? View.VISIBLE:View.GONE);
        
        //设置适配器-----------------------------------------------
        mPageAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        // The listener only logs; tab styling is driven by clicks and callbacks, not by swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
                
            }
            
            @Override
            public void onPageSelected(int position) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onPageSelected====" + position);
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        // The adapter must be attached before setCurrentItem, or the requested page cannot be
        // selected.
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
        // Four exceeds the three possible pages, so every page stays created once loaded.
        mViewPager.setOffscreenPageLimit(4);
        
        if (mVideoRecordFragment != null) {
            // Default page 3 puts the recording fragment in the photo tab's mode (1) and default
            // page 2 in the video tab's mode (0), matching what the photo and video tab clicks set
            // in onClick.
            if (SnArVideoConfig.DEFAULT_INDEX_PAGE == 3) {
                mVideoRecordFragment.setMode(1);
            } else if (SnArVideoConfig.DEFAULT_INDEX_PAGE == 2) {
                mVideoRecordFragment.setMode(0);
            }
        }
        // Styling depends on the recording fragment's mode, so it runs after setMode above.
        selectCurrentPage();
        setTabParam();
        
    }
    
    /**
     * Sizes the bottom tab bar and passes the full-screen flag and the tab callback to the
     * recording fragment.
     */
    private void setTabParam() {
        // 设置tab的大小
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float rate = (isFullScreenMode) ? 0.07f:0.07f;
        int dp47 = DisplayUtil.dp2px(this, 47);
        // For example, a 2000 px screen gives 140 px. That height is used only when not in
        // full-screen mode; full screen uses a fixed 47 dp.
        int height = (int) (DisplayUtil.getScreenHeight(this) * rate);
        layoutParams.height = (isFullScreenMode) ? dp47:height;
        llTabMain.setLayoutParams(layoutParams);
        
        if (mVideoRecordFragment != null) {
            // The fragment gets mTabClickCallback so its own tab row can switch pages here; that
            // row is enabled for any non-zero screen type.
            mVideoRecordFragment.setTabEnable(mScreenType != 0, mTabClickCallback);
        }
    }
    
    private void initView() {
        mViewPager = findViewById(R.id.view_pager_video_editor);
        llTabMain = findViewById(R.id.ll_tab_main);
        llTabGallery = findViewById(R.id.ll_gallery_tab);
        tvTabGallery = findViewById(R.id.tv_tab_gallery);
        viewTabGallery = findViewById(R.id.view_divider_gallery);
        llTabTemplates = findViewById(R.id.ll_templates_tab);
        tvTabTemplates = findViewById(R.id.tv_tab_templates);
        viewTabTemplates = findViewById(R.id.view_divider_templates);
        llTabVideo = findViewById(R.id.ll_video_tab);
        tvTabVideo = findViewById(R.id.tv_tab_video);
        viewTabVideo = findViewById(R.id.view_divider_video);
        llTabPhoto = findViewById(R.id.ll_photo_tab);
        tvTabPhoto = findViewById(R.id.tv_tab_photo);
        viewTabPhoto = findViewById(R.id.view_divider_photo);
        
        mMusicEditor = findViewById(R.id.music_editor_main);
        
        // All four tabs share onClick, which tells them apart by view id.
        llTabGallery.setOnClickListener(this);
        llTabTemplates.setOnClickListener(this);
        llTabVideo.setOnClickListener(this);
        llTabPhoto.setOnClickListener(this);
        
        mPermissionLayout = findViewById(R.id.layout_permission);
        
    }
    
    /**
     * 选择当前页
     */
    private void selectCurrentPage() {
        // Returns early when mCurrentItem is out of range, including -1 from indexOf for a page
        // that was not created, or when no pages exist yet.
        if (mCurrentItem < 0 || fragments == null || mCurrentItem >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(mCurrentItem);
        if (fragment == null) {
            return;
        }
        // The selected tab gets the highlight colour, a visible divider and 15sp text; the others
        // get the normal colour, a hidden divider and 14sp.
        if (fragment instanceof GalleryFragment) {
            tvTabGallery.setTextColor(getResources().getColor(R.color.az_video_record_tab_text_sel));
            tvTabTemplates.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            tvTabVideo.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            tvTabPhoto.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            viewTabGallery.setVisibility(View.VISIBLE);
            viewTabTemplates.setVisibility(View.INVISIBLE);
            viewTabVideo.setVisibility(View.INVISIBLE);
            viewTabPhoto.setVisibility(View.INVISIBLE);
            tvTabGallery.setTextSize(15.0f);
            tvTabTemplates.setTextSize(14);
            tvTabVideo.setTextSize(14);
            tvTabPhoto.setTextSize(14);
            showOrHideTab(true);
        } else if (fragment instanceof AllMaterialTemplateFragment) {
            tvTabGallery.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            tvTabTemplates.setTextColor(getResources().getColor(R.color.az_video_record_tab_text_sel));
            tvTabVideo.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            tvTabPhoto.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            viewTabGallery.setVisibility(View.INVISIBLE);
            viewTabTemplates.setVisibility(View.VISIBLE);
            viewTabVideo.setVisibility(View.INVISIBLE);
            viewTabPhoto.setVisibility(View.INVISIBLE);
            tvTabGallery.setTextSize(14);
            tvTabTemplates.setTextSize(15.0f);
            tvTabVideo.setTextSize(14);
            tvTabPhoto.setTextSize(14);
            showOrHideTab(true);
        } else if (fragment instanceof VideoRecordFragment) {
            // The recording page stands for two tabs, so its mode picks whether the video or the
            // photo tab is highlighted.
            boolean isVideo = ((VideoRecordFragment) fragment).isVideo();
            tvTabGallery.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            tvTabTemplates.setTextColor(getResources().getColor(R.color.az_video_record_tab_text));
            tvTabVideo.setTextColor(getResources().getColor(isVideo ? R.color.az_video_record_tab_text_sel:R.color.az_video_record_tab_text));
            tvTabPhoto.setTextColor(getResources().getColor(!isVideo ? R.color.az_video_record_tab_text_sel:R.color.az_video_record_tab_text));
            viewTabGallery.setVisibility(View.INVISIBLE);
            viewTabTemplates.setVisibility(View.INVISIBLE);
            viewTabVideo.setVisibility(isVideo ? View.VISIBLE:View.INVISIBLE);
            viewTabPhoto.setVisibility(isVideo ? View.INVISIBLE:View.VISIBLE);
            tvTabGallery.setTextSize(14);
            tvTabTemplates.setTextSize(14);
            tvTabVideo.setTextSize(isVideo ? 15.0f:14);
            tvTabPhoto.setTextSize(isVideo ? 14:15.0f);
            // In full-screen mode the bottom bar is hidden on the recording page, which shows its
            // own tab row instead.
            showOrHideTab(!isFullScreenMode);
        }
    }
    
    /**
     * 显示或隐藏底部四个tab
     *
     * @param isVisible
     */
    private void showOrHideTab(boolean isVisible) {
        if (llTabMain != null) {
            // A single page never shows the tab bar, even when asked, since there is nothing to
            // switch to.
            llTabMain.setVisibility((isVisible && fragments.size() > 1) ? View.VISIBLE:View.GONE);
        }
    }
    
    /**
     * Called by pages to show or hide the tab bar, for example while recording.
     */
    @Override
    public void setShowTab(boolean isShow) {
        
        if (llTabMain == null) {
            return;
        }
        
        // In full-screen mode the bottom bar stays GONE and the request goes to the recording
        // fragment's own tab row.
        if (isFullScreenMode) {
            llTabMain.setVisibility(View.GONE);
            if (mVideoRecordFragment != null) {
                mVideoRecordFragment.setShowTab(isShow);
            }
        } else {
            // With one page or none the bar is GONE so it takes no room. With several it becomes
            // INVISIBLE, which keeps its space and avoids a layout jump.
            if (fragments == null || fragments.size() <= 1) {
                llTabMain.setVisibility(isShow ? View.VISIBLE:View.GONE);
            } else {
                llTabMain.setVisibility(isShow ? View.VISIBLE:View.INVISIBLE);
            }
        }
        
        
    }
    
    
    @Override
    public void onBackPressed() {
        //调用系统返回，在对裁剪音乐进行页面独立处理
        if (mMusicEditor != null && mMusicEditor.isShown()) {
            // An open music editor consumes the back press by closing itself, and the activity
            // stays open.
            mMusicEditor.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The pager, mCurrentItem and tab styling are updated together, because selectCurrentPage
        // reads mCurrentItem.
        if (id == R.id.ll_gallery_tab) {
            // indexOf turns the fragment into its current pager position, which depends on the
            // pages configured in initData.
            mViewPager.setCurrentItem(fragments.indexOf(mGalleryFragment));
            mCurrentItem = fragments.indexOf(mGalleryFragment);
            selectCurrentPage();
            handleClickGallery();
        } else if (id == R.id.ll_templates_tab) {
            mViewPager.setCurrentItem(fragments.indexOf(mTemplatesFragment));
            mCurrentItem = fragments.indexOf(mTemplatesFragment);
            selectCurrentPage();
        } else if (id == R.id.ll_video_tab) {
            if (mVideoRecordFragment != null) {
                // The mode must be set before selectCurrentPage, which reads it through isVideo to
                // choose the highlighted tab.
                mVideoRecordFragment.setMode(0);
                mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
                mCurrentItem = fragments.indexOf(mVideoRecordFragment);
                selectCurrentPage();
                handleClickVideo();
            }
        } else if (id == R.id.ll_photo_tab) {
            if (mVideoRecordFragment != null) {
                // Photo uses mode 1 on the same fragment that backs the video tab, so the pager
                // position does not change between the two.
                mVideoRecordFragment.setMode(1);
                mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
                mCurrentItem = fragments.indexOf(mVideoRecordFragment);
                selectCurrentPage();
                handleClickPhoto();
            }
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results go only to the page at mCurrentItem; an out-of-range index or a failure in
            // the fragment is caught and printed.
            fragments.get(mCurrentItem).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 显示编辑的音乐
     */
    @Override
    public void showClipMusic() {
        if (mMusicEditor != null) {
            mMusicEditor.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void setMusicEditorListener(MusicEditorView.MusicEditorListener listener) {
        // The editor is set up with the listener each time one is supplied; this needs the music
        // editor view found in initView.
        mMusicEditorListener = listener;
        mMusicEditor.init(VideoEditorMainActivity.this, listener);
    }
    
    /**
     * 显示选择的音乐
     *
     * @param music
     */
    public void showSelectMusic(BgMusicModel music) {
        if (mMusicEditor != null) {
            // Both volume controls are disabled before the music list opens with the given music
            // preselected.
            mMusicEditor.setOrignVolumeEnabled(false);
            mMusicEditor.setMusicVolumeEnabled(false);
            mMusicEditor.setVisibility(View.VISIBLE);
            mMusicEditor.setSelectedMusic(music);
            mMusicEditor.showMusicList();
        }
    }
    
    @Override
    public void selectMusicOnDismiss() {
        mMusicEditor.selectMusicOnDismiss();
    }
    
    @Override
    public void resetClipStartTime() {
        if (mMusicEditor != null) {
            mMusicEditor.resetClipStartTime();
        }
    }
    
    /**
     * 隐藏编辑的音乐
     */
    @Override
    public void dismissMusicEditor() {
        if (mMusicEditor != null) {
            mMusicEditor.setVisibility(View.GONE);
        }
    }
    
    @Override
    public boolean initClipMusic(int startRect, int endRect, int musicDuration) {
        // Passes the clip range and duration to the editor and returns its result, or false when
        // there is no editor view.
        if (mMusicEditor != null) {
            return mMusicEditor.showClipMusic(startRect, endRect, musicDuration);
        } else {
            return false;
        }
    }
    
    @Override
    protected void onPause() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onPause====");
        }
        // The page-leave event is skipped while recording, so leaving during a recording does not
        // count as leaving the page.
        if (mVideoRecordFragment == null || !mVideoRecordFragment.isRecording()) {
            StatisticsProcessor.trackEvent(VideoEditorMainActivity.this, "", "", getPageName(), "");
        }
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "onResume====");
        }
        // Same guard as onPause: no page-view event while a recording is in progress.
        if (mVideoRecordFragment == null || !mVideoRecordFragment.isRecording()) {
            StatisticsProcessor.trackPageFull(VideoEditorMainActivity.this, "", getPageName(), null);
        }
        super.onResume();
    }
    
    
    /**
     * 处理点击拍摄预览区域的上面的tab选择
     */
    private VideoRecordFragment.TabClickCallback mTabClickCallback = new VideoRecordFragment.TabClickCallback() {
        // These callbacks, handed to the recording fragment in setTabParam, mirror onClick but
        // send no click events, and the video and photo entries do not change the mode.
        @Override
        public void onGalleryClick() {
            mViewPager.setCurrentItem(fragments.indexOf(mGalleryFragment));
            mCurrentItem = fragments.indexOf(mGalleryFragment);
            selectCurrentPage();
        }
        
        @Override
        public void onTemplatesClick() {
            mViewPager.setCurrentItem(fragments.indexOf(mTemplatesFragment));
            mCurrentItem = fragments.indexOf(mTemplatesFragment);
            selectCurrentPage();
        }
        
        @Override
        public void onVideoClick() {
            mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            mCurrentItem = fragments.indexOf(mVideoRecordFragment);
            selectCurrentPage();
        }
        
        // Video and photo both land on the same recording page; only its mode, which is not
        // touched here, tells them apart.
        @Override
        public void onPhotoClick() {
            mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            mCurrentItem = fragments.indexOf(mVideoRecordFragment);
            selectCurrentPage();
        }
    };
    
    /**
     * 将选择的音乐交给拍摄页面
     *
     * @param music
     */
    @Override
    public void onGetMusic(SnArMusicModel music) {
        // Music picked elsewhere is passed on only to the recording page; it is dropped when that
        // page does not exist.
        if (mVideoRecordFragment != null) {
            mVideoRecordFragment.onGetMusic(music);
        }
    }
    
    /**
     * Offers to leave the screen or to start recording again.
     */
    public void showCloseDialog() {
        SnArCloseDialog closeDialog = new SnArCloseDialog();
        closeDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing finishes the whole activity, not just the dialog.
                finish();
            }
        });
        closeDialog.setOnShootAgainListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootAgain();
            }
        });
        // Uses the platform fragment manager and a state-loss-tolerant show, so it can be called
        // after state has been saved.
        closeDialog.showAllowingStateLoss(getFragmentManager(), closeDialog.getName());
    }
    
    private void shootAgain() {
        if (mVideoRecordFragment != null) {
            mVideoRecordFragment.shootAgain();
        }
    }
    
    /**
     * ---检查权限--start----------------------------------------------
     */
    public void checkPermission() {
        // 权限数组
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
        };
        
        // Runtime permissions exist only from API 23; below that the pages are built straight
        // away.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needRequestPermission = new ArrayList<>();
            // Collects the permissions not yet granted, only to decide whether a request is
            // needed.
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermission.add(permission);
                }
            }
            if (needRequestPermission.size() > 0) {
                // All three permissions are requested, not just the missing ones. The answer
                // arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            } else {
                initData();
            }
            
        } else {
            initData();
        }
        
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults array means the request was interrupted. The current state of
            // the three permissions is used instead, so the pages are built only when all are granted.
            if (grantResults.length == 0) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                grantResults = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    grantResults[i] = checkSelfPermission(permissions[i]);
                }
            }
            // A single non-granted entry is enough to show the permission panel instead of
            // building the pages.
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 所有的权限都已授予
                initData();
            } else {
                // 显示权限申请界面
                showRequestPermissionView(permissions, grantResults);
            }
            
        }
    }
    
    /**
     * Marks each of the three permissions as granted or still needed, and wires retry and close
     * actions.
     */
    private void showRequestPermissionView(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are read by index into permissions, so there must be at least as many names as
        // results.
        if (permissions == null || grantResults == null || permissions.length < grantResults.length) {
            return;
        }
        if (mPermissionLayout == null) {
            return;
        }
        // CAMERA clears isCanVideo, WRITE_EXTERNAL_STORAGE clears isCanRead and RECORD_AUDIO
        // clears isCanPhoto. Any other denied permission changes none of the flags.
        boolean isCanVideo = true;
        boolean isCanPhoto = true;
        boolean isCanRead = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[i];
                if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                    isCanVideo = false;
                } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
                    isCanRead = false;
                } else if (TextUtils.equals(Manifest.permission.RECORD_AUDIO, permission)) {
                    isCanPhoto = false;
                }
            }
        }
        
        // If none of the three is denied, the panel stays hidden.
        if (isCanVideo && isCanPhoto && isCanRead) {
            return;
        }
        
        
        // Each permission has a request label, shown when it is denied, and a granted label, shown
        // when it is not.
        mPermissionLayout.setVisibility(View.VISIBLE);
        
        TextView tvPermCameraReq = findViewById(R.id.tv_perm_camera_req);
        TextView tvPermCameraGet = findViewById(R.id.tv_perm_camera_get);
        TextView tvPermStorageReq = findViewById(R.id.tv_perm_storage_req);
        TextView tvPermStorageGet = findViewById(R.id.tv_perm_storage_get);
        TextView tvPermAudioReq = findViewById(R.id.tv_perm_audio_req);
        TextView tvPermAudioGet = findViewById(R.id.tv_perm_audio_get);
        
        tvPermCameraReq.setVisibility(isCanVideo ? View.GONE : View.VISIBLE);
        tvPermCameraGet.setVisibility(isCanVideo ? View.VISIBLE : View.GONE);
        tvPermStorageReq.setVisibility(isCanRead ? View.GONE : View.VISIBLE);
        tvPermStorageGet.setVisibility(isCanRead ? View.VISIBLE : View.GONE);
        tvPermAudioReq.setVisibility(isCanPhoto ? View.GONE : View.VISIBLE);
        tvPermAudioGet.setVisibility(isCanPhoto ? View.VISIBLE : View.GONE);
    
        // Tapping any request label runs the full permission check again; once all are granted,
        // initData hides this panel.
        tvPermCameraReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        
        tvPermStorageReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        
        tvPermAudioReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        
        
        // Without the permissions the only other way out is closing, which finishes the activity.
        ImageView ivClose = findViewById(R.id.iv_permission_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoEditorMainActivity.this.finish();
            }
        });
        
    }
    
    // ---检查权限--end----------------------------------------------
    
    private String getPageName() {
        // The page name is the same for both statistics calls in onResume and onPause.
        return PAGE_NAME;
    }
    
    
    /**
     * Sent as the page name in the statistics calls; the page id inside it is reused by the click
     * events below.
     */
    public static final String PAGE_NAME = "pgcate=10005;tag=100218;pgtitle=拍摄首页;pageid=Ayud8iAAaa;";
    
    
    /**
     * The photo, video and gallery tab clicks each report the same page and event ids with a
     * different third value; the templates tab reports none.
     */
    private void handleClickPhoto() {
        SNPMUtil.setClickEvent("Ayud8iAAaa", "08rwx1b", "1");
    }
    
    private void handleClickVideo() {
        SNPMUtil.setClickEvent("Ayud8iAAaa", "08rwx1b", "3");
    }
    
    private void handleClickGallery() {
        SNPMUtil.setClickEvent("Ayud8iAAaa", "08rwx1b", "2");
    }
    
}
