/*
 * Hosts a pager of either one page (album) or three pages (template picker, album, recorder), with
 * a tab bar that switches between them. onCreate works out the screen type, inflates the layout,
 * finds the views and checks camera and storage permissions. initData builds the pages only once
 * both permissions are granted, or at once below Android M; otherwise a permission panel is shown.
 * onNewIntent rebuilds the pages from the new intent's extras. Tab clicks and the recorder's tab
 * callback move the pager and then call selectCurrentPage to restyle the tabs. Results for request
 * codes 101, 12 and 21 are passed on as this activity's own result, and the activity then
 * finishes.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivaro.content.editor.util.StatusBarUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.custom.MusicEditorView;
import com.mivaro.content.editor.videoeditor.interfaces.IVideoRecordControl;
import com.mivaro.content.editor.videoeditor.model.NoteTemplateInfo;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.ui.base.BaseFragmentAdapter;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.fragment.AllMaterialTemplateFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.TemplateAlbumFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.VideoRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册与模板
 */
public class AlbumGalleryActivity extends BaseSupportFragmentActivity implements View.OnClickListener, IVideoRecordControl {

    private int mScreenType = 0;    // 全面屏类型,0:普通手机
    /**
     * True for any nonzero mScreenType. It hides the tab bar on the template and recorder pages
     * and sets a fixed 47dp tab height.
     */
    private boolean isFullScreenMode = false;

    private CustomViewpager mViewPager;
    private AllMaterialTemplateFragment mTemplateFragment;
    private TemplateAlbumFragment mAlbumFragment;
    private VideoRecordFragment mVideoRecordFragment;
    private LinearLayout mLayoutContent;
    private LinearLayout mLlTabMain;
    private LinearLayout mLlTemplateTab, mLlGalleryTab, mLlPhotoTab;

    private RelativeLayout mPermissionLayout;

    /**
     * The order of this list sets the pager positions. Tabs find their page with indexOf on this
     * list, so it must always match the adapter.
     */
    private List<BaseSupportFragment> fragments = new ArrayList<>();
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private NoteTemplateInfo templateInfo = null;

    /**
     * Intent extra naming the starting page. When it is present all three pages exist, so index 0
     * is the template picker, 1 the album and 2 the recorder.
     */
    public static final String KEY_DEFAULT_PAGE = "default_page";
    public static final int KEY_INDEX_TEMPLATE = 0;
    public static final int KEY_INDEX_GALLERY = 1;

    /**
     * Called only when mScreenType is 2. The root view is set to fit system windows while the
     * status bar is made translucent, then set back to not fitting.
     */
    private void fullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格,为了兼容需要使用半透明色值
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mScreenType = DisplayUtil.isFullScreenMode(this);
        isFullScreenMode = mScreenType != 0;
        // Only type 2 gets the translucent status bar; other nonzero types still count as
        // full-screen for the tab layout.
        if (mScreenType == 2) {
            fullScreen();
        }
        setContentView(R.layout.az_activity_album_gallery);
        initView();
        // checkPermission may build the pages right away or leave that to
        // onRequestPermissionsResult; until then the pager has no adapter.
        checkPermission();

        ARVideoManager.getInstance().addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent(), so the new intent must be stored first, or the old extras
        // would be used again.
        this.setIntent(intent);
        initData();
    }
    /**
     * Can run more than once, from the permission flow and from onNewIntent, so it rebuilds every
     * page from scratch.
     */
    private void initData(){
        // Shows the content and hides the permission panel, so a panel left from an earlier denial
        // disappears once the pages are built.
        if (mLayoutContent != null)
            mLayoutContent.setVisibility(View.VISIBLE);
        if (mPermissionLayout != null)
            mPermissionLayout.setVisibility(View.GONE);

        int defaultPage = -1;

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("templateInfo")) {
            templateInfo = extras.getParcelable("templateInfo");
        }
        // The default-page extra replaces any parcelable templateInfo with a new one. Example:
        // default_page 0 gives videoRecordType 3, and default_page 1 gives type 2.
        if (extras != null && extras.containsKey(KEY_DEFAULT_PAGE) ){
            defaultPage = extras.getInt(KEY_DEFAULT_PAGE);
            templateInfo = new NoteTemplateInfo();
            templateInfo.videoRecordType = defaultPage == KEY_INDEX_TEMPLATE ? 3 : 2;
        }

        // True only when a templateInfo exists and its templateId is empty.
        boolean showTemplate = templateInfo != null && TextUtils.isEmpty(templateInfo.templateId);
        // Clearing the list and the page references stops a rebuild from adding pages on top of
        // the old ones or keeping references to them.
        fragments.clear();
        mTemplateFragment = null;
        mVideoRecordFragment = null;
        // The template and recorder pages share this condition, so the list is always either
        // [album] or [template, album, recorder].
        if (showTemplate || defaultPage != -1) {
            mTemplateFragment = AllMaterialTemplateFragment.newInstancePicture();
            fragments.add(mTemplateFragment);
        }
        mAlbumFragment = TemplateAlbumFragment.newInstance(templateInfo);
        fragments.add(mAlbumFragment);

        if (showTemplate || defaultPage != -1) {
            mVideoRecordFragment = VideoRecordFragment.newInstance(templateInfo != null ? templateInfo.videoRecordType : 2);
            mVideoRecordFragment.setMode(1);
            fragments.add(mVideoRecordFragment);
        }

        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        // The previous listener is removed before a new one is added, so rebuilds do not pile up
        // listeners on the same pager.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setAdapter(baseFragmentAdapter);
        // An out-of-range or missing default page falls back to 0. Example: default_page 2 with
        // three pages opens the recorder; default_page 5, or no extra, opens page 0.
        mViewPager.setCurrentItem(defaultPage != -1 && defaultPage < fragments.size() ? defaultPage : 0);
        selectCurrentPage();
        setTabParam();
    }

    private void initView() {
        mLayoutContent = findViewById(R.id.layout_content);
        mViewPager = (CustomViewpager) findViewById(R.id.view_pager);
        mLlTabMain = findViewById(R.id.ll_tab_main);
        mLlTemplateTab = (LinearLayout) findViewById(R.id.ll_template_tab);
        mLlGalleryTab = (LinearLayout) findViewById(R.id.ll_gallery_tab);
        mLlPhotoTab = (LinearLayout) findViewById(R.id.ll_photo_tab);

        mLlTemplateTab.setOnClickListener(this);
        mLlGalleryTab.setOnClickListener(this);
        mLlPhotoTab.setOnClickListener(this);

        mPermissionLayout = findViewById(R.id.layout_permission);
    }

    /**
     * Highlights the tab for whichever page the pager shows and sets the tab bar's visibility. The
     * album page always asks for the bar; the recorder and template pages ask for it only outside
     * full-screen mode.
     */
    private void selectCurrentPage() {
        Fragment currentFragment = fragments.get(mViewPager.getCurrentItem());
        if (currentFragment == null) return;
        if (currentFragment instanceof TemplateAlbumFragment) {
            switchTabItem(mLlTemplateTab, false);
            switchTabItem(mLlGalleryTab, true);
            switchTabItem(mLlPhotoTab, false);
            showOrHideTab(true);
        } else if (currentFragment instanceof VideoRecordFragment) {
            switchTabItem(mLlTemplateTab, false);
            switchTabItem(mLlGalleryTab, false);
            switchTabItem(mLlPhotoTab, true);
            showOrHideTab(!isFullScreenMode);
        } else if (currentFragment instanceof AllMaterialTemplateFragment) {
            switchTabItem(mLlTemplateTab, true);
            switchTabItem(mLlGalleryTab, false);
            switchTabItem(mLlPhotoTab, false);
            showOrHideTab(!isFullScreenMode);
        }
    }

    /**
     * The tab bar is 7% of the screen height, or 47dp in full-screen mode. Example: a 1920px-high
     * screen gives (int)(1920 × 0.07) = 134px. The recorder, when present, gets the tab callback,
     * enabled whenever mScreenType is nonzero.
     */
    private void setTabParam() {
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int targetHeight = (int) (screenHeight * (float)0.07);

        tabParams.height = isFullScreenMode ? DisplayUtil.dp2px(this, 47) : targetHeight;
        mLlTabMain.setLayoutParams(tabParams);

        if(mVideoRecordFragment != null){
            mVideoRecordFragment.setTabEnable(mScreenType != 0, mTabClickCallback);
        }
    }

    /**
     * The selected tab's text children get the selected colour at size 15, and the others get the
     * normal colour at size 14. Children that are not text are shown or made INVISIBLE, which
     * keeps their layout space, so the tab does not shift.
     */
    private void switchTabItem(LinearLayout target, boolean pos) {
        if (target == null) return;
        try {
            int childCount = target.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = target.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(pos ? getResources().getColor(R.color.az_video_record_tab_text_sel) : getResources().getColor(R.color.az_video_record_tab_text));
                    ((TextView) view).setTextSize(pos ? 15 : 14);
                } else {
                    view.setVisibility(pos ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void showOrHideTab(boolean needShow) {
        if(mLlTabMain != null){
            // With a single page the bar stays hidden, whatever needShow asks for.
            mLlTabMain.setVisibility(needShow && fragments.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passed to the recorder in setTabParam so its own tab controls can drive this pager. Both the
     * photo and video callbacks select the recorder page and restyle the tabs.
     */
    private VideoRecordFragment.TabClickCallback mTabClickCallback = new VideoRecordFragment.TabClickCallback() {
        @Override
        public void onPhotoClick() {
            AlbumGalleryActivity.this.mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            selectCurrentPage();
        }

        @Override
        public void onVideoClick() {
            AlbumGalleryActivity.this.mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            selectCurrentPage();
        }

        @Override
        public void onGalleryClick() {

        }

        @Override
        public void onTemplatesClick() {

        }
    };

    public static final int REQUEST_CODE_PERMISSION = 4;
    /**
     * Below Android M the page is built directly. From M on, it is built only when neither
     * permission is missing; otherwise the request goes to the system and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissionLists = new ArrayList<>();
            for(int i = 0; i < permissions.length; i++){
                if(checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED){
                    permissionLists.add(permissions[i]);
                }
            }

            if(permissionLists.size() > 0) {
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            } else {
                initData();
            }
        } else {
            initData();
        }
    }

    /**
     * Returns without showing anything if either array is null, if there are more results than
     * permission names, or if the panel view is missing. A camera or storage entry counts as
     * denied only when its result is not PERMISSION_GRANTED, and if neither is denied the panel
     * stays hidden.
     */
    private void showRequestPermissionView(String[] permissions, int[] grantResults){
        if (permissions == null || grantResults == null || permissions.length < grantResults.length || mPermissionLayout == null) {
            return;
        }

        boolean cameraPermission = true, storagePermission = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            String permName = permissions[i];
            if (TextUtils.equals(Manifest.permission.CAMERA, permName)) {
                cameraPermission = false;
            } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permName)) {
                storagePermission = false;
            }
        }
        if (cameraPermission && storagePermission) {
            return;
        }
        // Each permission shows either its request label or its granted label. Tapping a request
        // label runs checkPermission again, and the close icon finishes the activity.
        mPermissionLayout.setVisibility(View.VISIBLE);
        TextView tvTipCameraReq = findViewById(R.id.tv_perm_camera_req);
        TextView tvTipCameraGet = findViewById(R.id.tv_perm_camera_get);
        TextView tvTipStorageReq = findViewById(R.id.tv_perm_storage_req);
        TextView tvTipStorageGet = findViewById(R.id.tv_perm_storage_get);
        TextView tvTipAudioReq = findViewById(R.id.tv_perm_audio_req);
        tvTipCameraReq.setVisibility(cameraPermission ? View.GONE : View.VISIBLE);
        tvTipCameraGet.setVisibility(cameraPermission ? View.VISIBLE : View.GONE);
        tvTipStorageReq.setVisibility(storagePermission ? View.GONE : View.VISIBLE);
        tvTipStorageGet.setVisibility(storagePermission ? View.VISIBLE : View.GONE);
        tvTipCameraReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        tvTipStorageReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        tvTipAudioReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        ImageView ivClose = (ImageView) findViewById(R.id.iv_permission_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // For request code 101 the "corpPath" extra is returned as "imagePath". It comes with
        // selectType from templateInfo when that exists.
        if(resultCode == RESULT_OK && requestCode == 101 && intent != null){
            String corpPath = intent.getStringExtra("corpPath");

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", corpPath);
            if(templateInfo != null){
                bundle.putInt("selectType", templateInfo.videoRecordType);
            }
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        } else if(resultCode == RESULT_CANCELED && requestCode == 101){

        }else if(resultCode == RESULT_OK  && requestCode == 12 && intent != null) {
            Intent data = new Intent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                data.putExtras(extras);
            }
            setResult(RESULT_OK, data);
            finish();
        } else if(resultCode == RESULT_OK && requestCode == 21 && intent != null){
            String selectVideoPath = null;
            if(intent.hasExtra("imagePath")){
                selectVideoPath = intent.getStringExtra("imagePath");
            }
            int selectType = 2;
            if(intent.hasExtra("selectType")){
                selectType = intent.getIntExtra("selectType", 2);
            }

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", selectVideoPath);
            bundle.putInt("selectType", selectType);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Any denial shows the permission panel and skips initData. An empty results array, as
            // from a cancelled request, is replaced by the current state of both permissions.
            if (grantResults.length == 0) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                grantResults = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    grantResults[i] = checkSelfPermission(permissions[i]);
                }
            }
            for(int i = 0; i < grantResults.length; i++){
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    showRequestPermissionView(permissions, grantResults);
                    return;
                }
            }
            // Reached only when every result is PERMISSION_GRANTED.
            initData();
        }
    }

    /**
     * Each tab's view id maps to its page through indexOf on the fragment list, and the tabs are
     * then restyled to match.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_gallery_tab) {
            mViewPager.setCurrentItem(fragments.indexOf(mAlbumFragment));
            selectCurrentPage();
        } else if (v.getId() == R.id.ll_photo_tab) {
            mViewPager.setCurrentItem(fragments.indexOf(mVideoRecordFragment));
            selectCurrentPage();
        } else if (v.getId() == R.id.ll_template_tab) {
            mViewPager.setCurrentItem(fragments.indexOf(mTemplateFragment));
            selectCurrentPage();
        }
    }

    @Override
    public void onGetMusic(SnArMusicModel arMusicModel) {

    }

    @Override
    public void selectMusicOnDismiss() {

    }

    @Override
    public void dismissMusicEditor() {

    }

    /**
     * Returns false for any arguments without using them. The other control methods here have
     * empty bodies.
     */
    @Override
    public boolean initClipMusic(int clipRangeWidth, int clipMusicMaxTime, int clipMusicMinTime) {
        return false;
    }

    @Override
    public void setMusicEditorListener(MusicEditorView.MusicEditorListener musicEditorListener) {

    }

    @Override
    public void setShowTab(boolean show) {

    }

    @Override
    public void showClipMusic() {

    }

    /**
     * 重置裁剪开始时间
     */
    @Override
    public void resetClipStartTime() {

    }
}
