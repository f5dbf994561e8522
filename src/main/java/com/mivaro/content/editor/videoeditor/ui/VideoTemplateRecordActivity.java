/*
 * Runs the recording screen for one video template. onCreate reads the display type, inflates the
 * layout and binds views, and then makes checkPermission gate the rest on camera and storage
 * access. Once both are granted, initData builds a VideoRecordFragment from the "current_template"
 * extra, caps its recording length from the template duration, and puts it in the pager. The video
 * and photo tabs switch the fragment's mode and repaint the tab styling from the fragment's
 * isVideo(). If a grant is refused, a permission panel appears, and its buttons rerun
 * checkPermission. The IVideoRecordControl methods do nothing here, and initClipMusic returns
 * false.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.StatusBarUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.custom.MusicEditorView;
import com.mivaro.content.editor.videoeditor.interfaces.IVideoRecordControl;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.ui.base.BaseFragmentAdapter;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.fragment.VideoRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName VideoTemplateRecordActivity
 */
public class VideoTemplateRecordActivity extends BaseSupportFragmentActivity implements View.OnClickListener, IVideoRecordControl {
    /**
     * 权限申请code
     */
    public static final int REQUEST_CODE_PERMISSION = 4;

    private LinearLayout llTabVideo;
    /**
     * initData makes this visible once permissions are granted; mPermissionLayout below is the
     * panel that showRequestPermissionView shows in its place.
     */
    private LinearLayout mLayoutContent;
    private RelativeLayout mPermissionLayout;
    private CustomViewpager mViewPager;
    private LinearLayout mLlTabMain;
    private TextView tvTabVideo;
    private View viewTabVideo;
    private TextView tvTabPhoto;
    private View viewTabPhoto;
    private LinearLayout mLlPhotoTab;

    /**
     * Created only when the intent carries a non-null template and stays null otherwise, so
     * selectCurrentPage, setTabParam and onClick each check it before use.
     */
    private VideoRecordFragment mVideoRecordFragment;
    /**
     * 屏幕类型
     */
    private int mScreenType = 0;
    /**
     * 是否是折叠屏模式
     */
    private boolean isFullScreenMode = false;

    private int mCurrentItem;
    /**
     * Pager pages that initData appends the record fragment to; the list stays empty if the
     * template extra is missing or deserializes to null.
     */
    private List<BaseSupportFragment> fragments = new ArrayList<>();

    private VideoTemplateDetailBean.VideoTemplateItem templateDetail = null;

    /**
     * Passed to the fragment through setTabEnable. Video and photo clicks both move the pager to
     * the record fragment's index and refresh the tab styling, while template and gallery clicks
     * do nothing.
     */
    private VideoRecordFragment.TabClickCallback mTabClickCallback = new VideoRecordFragment.TabClickCallback() {
        @Override
        public void onVideoClick() {
            mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            selectCurrentPage();
        }

        @Override
        public void onPhotoClick() {
            mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            selectCurrentPage();
        }

        @Override
        public void onTemplatesClick() {

        }

        @Override
        public void onGalleryClick() {

        }
    };

    /**
     * 全屏
     */
    private void fullScreen() {
        // Fits-system-windows is switched on before the status-bar calls and switched off again
        // after them, so its final state is false.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {

            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        // Reaching this point means both permissions are granted, so the recording content
        // replaces the permission panel.
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }
        if (mPermissionLayout != null) {
            mPermissionLayout.setVisibility(View.GONE);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("current_template")) {
            templateDetail = (VideoTemplateDetailBean.VideoTemplateItem) bundle.getSerializable("current_template");
            if (templateDetail != null) {
                mVideoRecordFragment = VideoRecordFragment.newInstance(REQUEST_CODE_PERMISSION);
                // Mode 0 is the value the video tab sets in onClick, so the screen opens in video
                // mode.
                mVideoRecordFragment.setMode(0);
                // The cap is the template duration rounded up, plus one, times 1000. For example,
                // 12.3 gives ceil 13, then 14, then 14000.
                mVideoRecordFragment.setMaxRecordDuration(((int) Math.ceil(templateDetail.duration) + 1) * 1000);
                mVideoRecordFragment.setVideoTemplateBean(templateDetail);
                fragments.add(mVideoRecordFragment);
            }
        }

        // 适配器加载
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(adapter);
        // With an empty fragment list the pager has no pages, and selectCurrentPage then returns
        // early because mVideoRecordFragment is null.
        mViewPager.setCurrentItem(0);
        selectCurrentPage();
        // setTabParam runs after the fragment is created so that it can pass the tab callback to
        // it.
        setTabParam();
    }

    private void initView() {
        mLayoutContent = findViewById(R.id.layout_content);
        mViewPager = findViewById(R.id.view_pager);
        mLlTabMain = findViewById(R.id.ll_tab_main);
        llTabVideo = findViewById(R.id.ll_video_tab);
        mLlPhotoTab = findViewById(R.id.ll_photo_tab);
        llTabVideo.setOnClickListener(this);
        mLlPhotoTab.setOnClickListener(this);
        tvTabVideo = findViewById(R.id.tv_tab_video);
        viewTabVideo = findViewById(R.id.view_divider_video);
        tvTabPhoto = findViewById(R.id.tv_tab_photo);
        viewTabPhoto = findViewById(R.id.view_divider_photo);
        findViewById(R.id.ll_templates_tab).setVisibility(View.GONE);
        findViewById(R.id.ll_gallery_tab).setVisibility(View.GONE);
        mPermissionLayout = findViewById(R.id.layout_permission);
    }

    /**
     * Styling follows the fragment's isVideo() and not the pager position: the active tab gets the
     * selected colour, a visible underline and 15 sp text, and the other tab gets 14 sp.
     */
    private void selectCurrentPage() {
        if (mVideoRecordFragment == null) {
            return;
        }
        boolean video = mVideoRecordFragment.isVideo();
        tvTabVideo.setTextColor(getResources().getColor(video ? R.color.az_video_record_tab_text_sel : R.color.az_video_record_tab_text));
        tvTabPhoto.setTextColor(getResources().getColor(video ? R.color.az_video_record_tab_text : R.color.az_video_record_tab_text_sel));
        viewTabVideo.setVisibility(video ? View.VISIBLE : View.INVISIBLE);
        viewTabPhoto.setVisibility(video ? View.INVISIBLE : View.VISIBLE);

        tvTabVideo.setTextSize(video ? 15 : 14);
        tvTabPhoto.setTextSize(video ? 14 : 15);
    }

    private void setTabParam() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar height is 7% of the screen height, for example 140 px on a 2000 px screen. In
        // full-screen mode it is 47 dp instead.
        int marginBottom = (int) (DisplayUtil.getScreenHeight(this) * 0.07f);
        lp.height = isFullScreenMode ? DisplayUtil.dp2px(this, 47f) : marginBottom;
        mLlTabMain.setLayoutParams(lp);
        if (mVideoRecordFragment != null) {
            // Tab clicks inside the fragment are enabled only when mScreenType is not 0, meaning
            // full-screen mode.
            mVideoRecordFragment.setTabEnable(mScreenType != 0, mTabClickCallback);
        }
    }

    /**
     * 无权限展示
     */
    private void showRequestPermissionView(String[] permissions, int[] grantResults) {
        // Returns without showing anything when either array is null, when there are fewer names
        // than results (the loop reads permissions[i] for every result), or when the panel view is
        // missing.
        if (permissions == null || grantResults == null || permissions.length < grantResults.length
                || mPermissionLayout == null) {
            return;
        }
        boolean cameraResult = true;
        boolean storageResult = true;
        // Only CAMERA and WRITE_EXTERNAL_STORAGE denials are tracked. If some other permission is
        // denied instead, both flags stay true and the check below returns without showing the
        // panel.
        for (int i = 0; i < grantResults.length; i++) {
            int grantResult = grantResults[i];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[i];
                if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                    cameraResult = false;
                } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
                    storageResult = false;
                }
            }
        }

        if (cameraResult && storageResult) {
            return;
        }

        // For camera and for storage, the panel shows the request row if that permission was
        // denied and the granted row if it was not.
        mPermissionLayout.setVisibility(View.VISIBLE);
        TextView tvPermCameraReq = findViewById(R.id.tv_perm_camera_req);
        TextView tvPermCameraGet = findViewById(R.id.tv_perm_camera_get);
        TextView tvPermStorageReq = findViewById(R.id.tv_perm_storage_req);
        TextView tvPermStorageGet = findViewById(R.id.tv_perm_storage_get);
        TextView tvPermAudioReq = findViewById(R.id.tv_perm_audio_req);

        tvPermCameraReq.setVisibility(cameraResult ? View.GONE : View.VISIBLE);
        tvPermCameraGet.setVisibility(cameraResult ? View.VISIBLE : View.GONE);
        tvPermStorageReq.setVisibility(storageResult ? View.GONE : View.VISIBLE);
        tvPermStorageGet.setVisibility(storageResult ? View.VISIBLE : View.GONE);

        // Each request row reruns checkPermission, which asks again for both permissions if either
        // is still missing and loads the data if neither is.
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
        // The close icon finishes the activity without recording.
        findViewById(R.id.iv_permission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setShowTab(boolean show) {

    }

    @Override
    public void setMusicEditorListener(MusicEditorView.MusicEditorListener listener) {

    }

    @Override
    public void dismissMusicEditor() {

    }

    @Override
    public void onGetMusic(SnArMusicModel snArMusicModel) {

    }

    @Override
    public void selectMusicOnDismiss() {

    }

    @Override
    public boolean initClipMusic(int duration, int videoDuration, int clipTotal) {
        return false;
    }

    @Override
    public void showClipMusic() {

    }

    @Override
    public void resetClipStartTime() {

    }

    /**
     * 检查相机与存储权限，已授权则加载数据
     */
    public void checkPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime checks exist only from API 23. Earlier versions grant manifest permissions at
        // install time, so initData runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permList = new ArrayList<>();
            for (String perm : permissions) {
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    permList.add(perm);
                }
            }
            if (permList.size() > 0) {
                // The whole array is requested, not only permList, so the result callback receives
                // entries for both camera and storage.
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            } else {
                // 直接加载数据
                initData();
            }
        } else {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Both tabs drive the same fragment: the video tab sets mode 0 and the photo tab sets mode
        // 1. The pager is then kept on that fragment and the tab styling is repainted.
        if (v.getId() == R.id.ll_video_tab) {
            if (mVideoRecordFragment != null) {
                mVideoRecordFragment.setMode(0);
                mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
                mCurrentItem = fragments.indexOf(mVideoRecordFragment);
                selectCurrentPage();
            }
        } else if (v.getId() == R.id.ll_photo_tab) {
            if (mVideoRecordFragment != null) {
                mVideoRecordFragment.setMode(1);
                mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
                mCurrentItem = fragments.indexOf(mVideoRecordFragment);
                selectCurrentPage();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screen type 0 means not full-screen mode. Type 2 also gets the status-bar setup in
        // fullScreen, which runs before setContentView.
        mScreenType = DisplayUtil.isFullScreenMode(this);
        isFullScreenMode = mScreenType != 0;
        if (mScreenType == 2) {
            fullScreen();
        }
        setContentView(R.layout.az_activity_video_template_record);
        initView();
        // Must follow initView, because initData and the permission panel both use the views bound
        // there.
        checkPermission();
        // add  Activity
        ARVideoManager.getInstance().addActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which the platform sends when the request is interrupted, is
        // replaced by the current state of the camera and storage permissions.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length == 0) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                grantResults = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    // checkSelfPermission returns the same PERMISSION_GRANTED and
                    // PERMISSION_DENIED codes as grantResults, so the loop below treats both
                    // sources alike.
                    grantResults[i] = checkSelfPermission(permissions[i]);
                }
            }
            // All or nothing: a single denial shows the permission panel, and initData runs only
            // when every entry is granted.
            boolean isPermAllOk = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isPermAllOk = false;
                    break;
                }
            }

            if (!isPermAllOk) {
                showRequestPermissionView(permissions, grantResults);
            } else {
                // 直接加载数据
                initData();
            }
        }
    }
}
