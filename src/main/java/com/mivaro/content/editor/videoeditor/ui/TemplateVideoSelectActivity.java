/*
 * Lets the user fill every material slot of a video template with gallery videos, gallery pictures
 * or fresh recordings, then passes the filled template to the editor. initData builds the video
 * and picture fragments according to config flags and wires them to a ViewPager. getTemplateData
 * then reads the template from the intent, builds the horizontal slot strip and starts font
 * loading. Fragment callbacks fill the first empty slot or clear a matching one, and each change
 * goes through showSelSource so the strip and both fragments' covers stay in step. goNext proceeds
 * only once no slot is empty.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.TemplateSourceSelAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.interfaces.IMediaSelectController;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.ui.base.BaseFragmentAdapter;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateDownDialog;
import com.mivaro.content.editor.videoeditor.ui.fragment.TemplatePictureFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.TemplateVideoFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.FontDownloadHelper;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;
import com.mivaro.content.editor.videoeditor.view.sticker.StickerDataConvertUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TemplateVideoSelectActivity extends BaseSupportFragmentActivity implements View.OnClickListener,
        TemplateVideoFragment.VideoSelectCallback, TemplatePictureFragment.PicSelectCallback, IMediaSelectController {

    private static final String TAG = "TemplateVideoSelectActivity";

    /**
     * Request code for the record screen, matched in onActivityResult to take back the recorded
     * item.
     */
    private static final int REQUEST_GO_RECORD = 1;

    private ImageView mImgBack;
    private CustomViewpager mViewPager;
    private LinearLayout mLayoutVideo;              //视频tab
    private LinearLayout mLayoutPic;                //图片tab
    private LinearLayout mLayoutTabMain;            //tab栏
    private TextView mTvVideo;                   //视频tab
    private TextView mTvGallery;                    //相册tab
    private TextView mTemplateInfo;
    private View mTabLineVideo;
    private View mTabLineGallery;
    private ImageView mIvGoRecord;
    private TextView mTvNext;

    private TemplateVideoFragment mVideoFragment;

    private TemplatePictureFragment mPicSelFragment;

    /**
     * Page position in mFragments, not a fixed tab identity: when video is unsupported the picture
     * fragment sits at position 0.
     */
    private int mCurrentItem = 0;           //默认第一页

    private BaseFragmentAdapter mPageAdapter;

    /**
     * Filled in initData with the video fragment first, then the picture one, each only if its
     * config flag allows; pager positions and mCurrentItem index into this order.
     */
    List<BaseSupportFragment> mFragments = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private TemplateSourceSelAdapter mSourceSelAdapter;
    private VideoTemplateDetailBean mTemplateBean;

    private String mTemplateId;
    private String mTemplateDuration;
    /**
     * One entry per template slot; an empty sourcePath marks a slot as unfilled. The same list
     * object is handed to the slot adapter and written back to the template bean in goNext.
     */
    private ArrayList<VideoTemplateDetailBean.VideoTemplateItem> mTemplateItems = new ArrayList<>();

    private int maxSelectCount = 0;
    /**
     * Paths removed from the slot strip. onSelectSourceDelete unselects them only in the visible
     * fragment, so a tab click replays this list to its fragment and then clears it.
     */
    private List<String> deletePathList = new ArrayList<>();
    private FontDownloadHelper fontDownloadHelper;
    private TemplateDownDialog downDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_template_video_select);
        initView();
    }

    protected void initView() {
        mImgBack = findViewById(R.id.img_video_shoot_back);
        mTvNext = findViewById(R.id.tv_next);
        mTemplateInfo = findViewById(R.id.tv_template_info);
        mViewPager = findViewById(R.id.view_pager_video_gallery);
        // With at most two pages, a limit of 2 keeps both fragments attached, so switching tabs
        // does not rebuild them and lose their selection marks.
        mViewPager.setOffscreenPageLimit(2);
        mLayoutVideo = findViewById(R.id.layout_video_select_tab);
        mLayoutPic = findViewById(R.id.layout_picture_select_tab);
        mLayoutTabMain = findViewById(R.id.layout_tab_main);
        mTvVideo = findViewById(R.id.tv_choose_video);
        mTvGallery = findViewById(R.id.tv_choose_gallery);
        mTabLineVideo = findViewById(R.id.view_divider_video);
        mTabLineGallery = findViewById(R.id.view_divider_gallery);
        mIvGoRecord = findViewById(R.id.iv_go_record);

        mImgBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mLayoutVideo.setOnClickListener(this);
        mLayoutPic.setOnClickListener(this);
        mIvGoRecord.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view_sel_media_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);


        initData();
    }

    protected void initData() {
        // Page to open first, defaulting to 0. selectCurrentPage's bounds check skips tab styling
        // when the value is past the fragment count.
        mCurrentItem = getIntent().getIntExtra("selectIndex", 0);
        mTemplateId = getIntent().getStringExtra("template_id");
        // A missing duration extra becomes "0". The string is reused in the info text and passed
        // on to the editor.
        mTemplateDuration = String.valueOf(getIntent().getLongExtra("template_duration", 0));

        mLayoutVideo.setVisibility(SnArVideoConfig.isSupportGalleryVideo ? View.VISIBLE : View.GONE);
        // The video tab collapses when unsupported, while the picture tab only turns invisible and
        // keeps its space in the row.
        mLayoutPic.setVisibility(SnArVideoConfig.isSupportGalleryPic ? View.VISIBLE : View.INVISIBLE);

        if (SnArVideoConfig.isSupportGalleryVideo) {
            mVideoFragment = TemplateVideoFragment.newInstance();
            mFragments.add(mVideoFragment);
            mVideoFragment.setCallback(this);
            mVideoFragment.setMediaSelectController(this);
        }

        if (SnArVideoConfig.isSupportGalleryPic) {
            mPicSelFragment = TemplatePictureFragment.newInstance();
            mFragments.add(mPicSelFragment);
            mPicSelFragment.setCallback(this);
            mPicSelFragment.setMediaSelectController(this);
        }

        // A single page needs no switching, so the tab bar is shown only when both fragments
        // exist.
        mLayoutTabMain.setVisibility(mFragments.size()<2?View.GONE:View.VISIBLE);
        mPageAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        // Swipes keep mCurrentItem and the tab styling in step. The listener may not fire when the
        // requested page is already current, hence the explicit selectCurrentPage call after
        // setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onPageSelected====" + position);
                }

                mCurrentItem = position;
                selectCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
        selectCurrentPage();
        // Runs after the fragments exist, because building or refreshing the slot strip pushes
        // cover state into them.
        getTemplateData();
    }

    private void getTemplateData() {
        if (getIntent() == null) {
            return;
        }
        // The template's materials become the slot list. When it is null or empty, no slot adapter
        // is created, canSelectMediaSource stays false and goNext only shows the mismatch toast.
        mTemplateBean = (VideoTemplateDetailBean) getIntent().getSerializableExtra("template_detail");
        if (mTemplateBean != null) {
            mTemplateItems = mTemplateBean.materials;
            if (mTemplateItems != null && mTemplateItems.size() > 0) {
                maxSelectCount = mTemplateItems.size();
                showSelSource();
            }
            if (mTemplateInfo != null) {
                // The slot count falls back to 0 when the materials list is null.
                mTemplateInfo.setText("可同时选择视频与图片，总时长" + mTemplateDuration + "s，需要提供" + (mTemplateItems == null ? 0 : mTemplateItems.size()) + "段素材");
            }

            loadTemplateFont(mTemplateBean);
        }
    }

    /**
     * Shows a loading dialog and creates the font helper once, with the template's fontPath.
     * FontAsyncTask then gathers each text's font off the main thread and starts the download when
     * it finishes; the helper's callbacks update the dialog text and dismiss it.
     */
    private void loadTemplateFont(VideoTemplateDetailBean mTemplateBean) {
        if (mTemplateBean == null) {
            return;
        }
        if (mTemplateBean.materials == null || mTemplateBean.materials.isEmpty()) {
            return;
        }
        // The dialog is created once and reused on later calls; its back and dismiss listeners do
        // nothing.
        if (downDialog == null) {
            downDialog = new TemplateDownDialog();
            downDialog.setOnBackPressedListener(new TemplateDownDialog.OnBackPressedListener() {
                @Override
                public void onBackPressed() {

                }
            });
            downDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // Uses the platform fragment manager rather than the support one.
        downDialog.showLoading(getFragmentManager());

        if (fontDownloadHelper == null) {
            fontDownloadHelper = new FontDownloadHelper(this, mTemplateBean.fontPath);
            fontDownloadHelper.setOnFontDownListener(new FontDownloadHelper.OnFontDownListener() {
                @Override
                public void onDownComplete() {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "loadTemplateFont is complete");
                    }
                    if (downDialog != null && downDialog.isShowLoading()) {
                        // Skips dismissal while the activity is finishing; the state-loss variant
                        // tolerates a call after state has been saved.
                        if (downDialog != null && !isFinishing()) {
                            downDialog.dismissAllowingStateLoss();
                        }
                    }
                }

                @Override
                public void onProcess(int downNum, int totalNum) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "loadTemplateFont onProcess：downNum:"+downNum+",totalNum:"+totalNum);
                    }
                    if (downDialog != null) {
                        // For example, downNum 2 and totalNum 5 format to "正在下载素材2/5".
                        downDialog.setTipMsg(MessageFormat.format("正在下载素材{0}/{1}", downNum, totalNum));
                    }
                }
            });
        }
        FontAsyncTask fontAsyncTask = new FontAsyncTask(this);
        fontAsyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_video_shoot_back) {
            finish();
        } else if (id == R.id.tv_next) {
            SNPMUtil.setClickEvent("MSOP054007", "MSOP054007A", "MSOP054007A001");
            goNext();
        } else if (id == R.id.layout_video_select_tab) {
            // indexOf gives this fragment's pager position, so the tab works whether or not
            // another fragment comes before it.
            int realIndex = mFragments.indexOf(mVideoFragment);
            if (mCurrentItem != realIndex) {
                mCurrentItem = realIndex;
                mViewPager.setCurrentItem(realIndex);
            }
            // The cover is shown when no slot is empty. Deletions made while the other tab was
            // visible are then replayed here so this fragment drops those selections too.
            mVideoFragment.showCover(!canSelectMediaSource());
            for (String path : deletePathList) {
                mVideoFragment.onUnSelect(path);
            }
            deletePathList.clear();
        } else if (id == R.id.layout_picture_select_tab) {
            int realIndex = mFragments.indexOf(mPicSelFragment);
            if (mCurrentItem != realIndex) {
                mCurrentItem = realIndex;
                mViewPager.setCurrentItem(realIndex);
            }
            mPicSelFragment.showCover(!canSelectMediaSource());
            for (String path : deletePathList) {
                mPicSelFragment.onUnSelect(path);
            }
            deletePathList.clear();
        } else if (id == R.id.iv_go_record) {
            // Recording is offered only while a slot is empty; the record screen receives the
            // template item at the adapter's empty position.
            if (mSourceSelAdapter != null && mSourceSelAdapter.getEmptyPosition() != -1) {
                Intent intent = new Intent(TemplateVideoSelectActivity.this, VideoTemplateRecordActivity.class);
                intent.putExtra("current_template", mTemplateItems.get(mSourceSelAdapter.getEmptyPosition()));
                startActivityForResult(intent, REQUEST_GO_RECORD);
            }
        }
    }

    private void selectCurrentPage() {
        // Guards against an out-of-range index, such as a selectIndex extra larger than the
        // fragment count.
        if (mCurrentItem >= 0 && mFragments != null && mCurrentItem < mFragments.size() && mFragments.get(mCurrentItem) != null) {
            BaseSupportFragment fragment = mFragments.get(mCurrentItem);
            // The selected tab gets bold 15sp white text and a visible underline; the other gets
            // regular 13sp text in az_tab_text_white with a hidden underline.
            int colorTextWhite = getResources().getColor(R.color.az_tab_text_white);
            if (fragment instanceof TemplateVideoFragment) {
                mTvVideo.setTypeface(Typeface.DEFAULT_BOLD);
                mTvGallery.setTypeface(Typeface.DEFAULT);
                mTabLineVideo.setVisibility(View.VISIBLE);
                mTabLineGallery.setVisibility(View.INVISIBLE);
                mTvVideo.setTextSize(15f);
                mTvGallery.setTextSize(13f);
                mTvVideo.setTextColor(Color.WHITE);
                mTvGallery.setTextColor(colorTextWhite);
            } else if (fragment instanceof TemplatePictureFragment) {
                mTvVideo.setTypeface(Typeface.DEFAULT);
                mTvGallery.setTypeface(Typeface.DEFAULT_BOLD);
                mTabLineVideo.setVisibility(View.INVISIBLE);
                mTabLineGallery.setVisibility(View.VISIBLE);
                mTvVideo.setTextSize(13f);
                mTvGallery.setTextSize(15f);
                mTvVideo.setTextColor(colorTextWhite);
                mTvGallery.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onVideoSelect(String path) {
        // Fills the first slot with an empty sourcePath. For slots ["a", "", ""], selecting "v"
        // fills index 1. When no slot is empty, the path is dropped but the view still refreshes.
        if (mTemplateItems == null) {
            return;
        }
        for (int i = 0; i < mTemplateItems.size(); i++) {
            if (TextUtils.isEmpty(mTemplateItems.get(i).sourcePath)) {
                mTemplateItems.get(i).sourcePath = path;
                mTemplateItems.get(i).isVideo = true;
                break;
            }
        }
        showSelSource();
    }

    @Override
    public void onVideoDelete(String path) {
        if (mTemplateItems == null) {
            return;
        }
        for (int i = 0; i < mTemplateItems.size(); i++) {
            // Clears only the first slot whose path matches, so if one path fills two slots, one
            // delete frees one slot.
            if (TextUtils.equals(mTemplateItems.get(i).sourcePath, path)) {
                mTemplateItems.get(i).sourcePath = "";
                mTemplateItems.get(i).isVideo = false;
                break;
            }
        }
        showSelSource();
    }

    @Override
    public void onPicSelect(String path) {
        if (mTemplateItems == null) {
            return;
        }
        for (int i = 0; i < mTemplateItems.size(); i++) {
            // Same first-empty-slot rule as onVideoSelect, but the slot is marked as a picture.
            if (TextUtils.isEmpty(mTemplateItems.get(i).sourcePath)) {
                mTemplateItems.get(i).sourcePath = path;
                mTemplateItems.get(i).isVideo = false;
                break;
            }
        }
        showSelSource();
    }

    @Override
    public void onPicDelete(String path) {
        if (mTemplateItems == null) {
            return;
        }
        for (int i = 0; i < mTemplateItems.size(); i++) {
            // Same first-match clearing as onVideoDelete.
            if (TextUtils.equals(mTemplateItems.get(i).sourcePath, path)) {
                mTemplateItems.get(i).sourcePath = "";
                mTemplateItems.get(i).isVideo = false;
                break;
            }
        }
        showSelSource();
    }

    /**
     * The slot adapter is created only here, on the first call with the current list; later calls
     * push updated data and covers instead.
     */
    private void showSelSource() {
        if (mSourceSelAdapter == null) {
            mSourceSelAdapter = new TemplateSourceSelAdapter(mTemplateItems, this);
            mSourceSelAdapter.setOnDelSourceListener(new TemplateSourceSelAdapter.OnDelSourceListener() {
                @Override
                public void onDelSource(int position) {
                    deleteSource(position);
                }

                @Override
                public void onDelSource(String path) {
                }
            });
            mRecyclerView.setAdapter(mSourceSelAdapter);
        } else {
            refreshSelectPictures();
        }
    }

    /**
     * Only the upper bound is checked. The visible fragment is told to unselect the path before
     * the slot is cleared.
     */
    private void deleteSource(int position) {
        if (mTemplateItems != null && position < mTemplateItems.size()) {
            onSelectSourceDelete(mTemplateItems.get(position).sourcePath);
            mTemplateItems.get(position).sourcePath = "";
            mTemplateItems.get(position).isVideo = false;
        }
        showSelSource();
    }

    private void onSelectSourceDelete(String path) {
        // Acts on the fragment at mCurrentItem and records the path so the other fragment can
        // unselect it on its next tab click.
        BaseSupportFragment fragment = mFragments.get(mCurrentItem);
        if (fragment == null) {
            return;
        }
        deletePathList.add(path);
        if (fragment instanceof TemplateVideoFragment) {
            ((TemplateVideoFragment) fragment).onUnSelect(path);
        } else if (fragment instanceof TemplatePictureFragment) {
            ((TemplatePictureFragment) fragment).onUnSelect(path);
        }
    }

    /**
     * Sends the slot list to the adapter and refreshes both fragments' covers, so picking stops
     * once every slot is filled.
     */
    private void refreshSelectPictures() {
        if (mSourceSelAdapter != null) {
            mSourceSelAdapter.setSelPicList(mTemplateItems);
        }
        if (mVideoFragment != null) {
            mVideoFragment.showCover(!canSelectMediaSource());
        }
        if (mPicSelFragment != null) {
            mPicSelFragment.showCover(!canSelectMediaSource());
        }
    }


    private void goNext() {
        // Requires the adapter to exist and no slot to be empty. The filled slots are written back
        // into the bean before it is formatted for the editor.
        if (mTemplateBean != null && mSourceSelAdapter != null && mTemplateItems != null && !canSelectMediaSource()) {
            mTemplateBean.materials = mTemplateItems;
            TemplateEditActivity.start(this, TemplateEditActivity.Type.VIDEO, mTemplateId, mTemplateDuration, StickerDataConvertUtils.formatVideoTemplate(mTemplateBean));
            return;
        }
        Toaster.showMessage(this, "模型素材数与模型详情不匹配");
    }

    @Override
    public int getTemplateSourceCount() {
        if (mTemplateItems != null) {
            return mTemplateItems.size();
        }
        return 0;
    }

    @Override
    public boolean canSelectMediaSource() {
        // True while the adapter reports an empty slot, with -1 meaning all are filled. False
        // before the adapter exists, so covers and goNext treat that state as full.
        return mSourceSelAdapter != null && mSourceSelAdapter.getEmptyPosition() != -1;
    }

    @Override
    public boolean checkVideoDuration(VideoModel model) {
        if (model != null && mSourceSelAdapter != null) {
            VideoTemplateDetailBean.VideoTemplateItem item = mSourceSelAdapter.getItem(mSourceSelAdapter.getEmptyPosition());
            // True when the first empty slot's duration is strictly below the model duration
            // divided by 1000. A slot of 5 with a model of 6200 gives 5 < 6, so true; a model of
            // 5000 gives 5 < 5, so false.
            return item != null && item.duration < (model.getDuration() / 1000);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GO_RECORD) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("video_record_result")) {
                    // A recorded result is routed through the same select callbacks, so it fills
                    // the first empty slot like a gallery pick.
                    VideoTemplateDetailBean.VideoTemplateItem item = (VideoTemplateDetailBean.VideoTemplateItem) data.getSerializableExtra("video_record_result");
                    if (item != null && !TextUtils.isEmpty(item.sourcePath)) {
                        if (item.isVideo) {
                            onVideoSelect(item.sourcePath);
                        } else {
                            onPicSelect(item.sourcePath);
                        }
                    }

                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while not finishing. The helper is cancelled and released
        // so its callbacks stop touching this activity.
        if (downDialog != null && downDialog.isShowLoading()) {
            if (downDialog != null && !isFinishing()) {
                downDialog.dismissAllowingStateLoss();
            }
        }
        if (fontDownloadHelper != null) {
            fontDownloadHelper.cancelDownload();
            fontDownloadHelper.release();
        }
    }

    /**
     * Static, and holding only a weak reference, so a running task does not keep the activity
     * alive. The reference is re-read on each access, and the work stops when the activity is
     * gone.
     */
    static class FontAsyncTask extends AsyncTask<Void, Void, Void> {
        WeakReference<TemplateVideoSelectActivity> activityRef;

        public FontAsyncTask(TemplateVideoSelectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Nothing is collected if the activity is gone, the helper is missing or the template
            // has no materials.
            if (activityRef != null && activityRef.get() != null && activityRef.get().fontDownloadHelper != null) {
                if (activityRef.get().mTemplateBean == null) {
                    return null;
                }
                ArrayList<VideoTemplateDetailBean.VideoTemplateItem> materials = activityRef.get().mTemplateBean.materials;
                if (materials == null || materials.isEmpty()) {
                    return null;
                }
                for (VideoTemplateDetailBean.VideoTemplateItem item : materials) {
                    // Items without text entries contribute no fonts.
                    if (item != null && item.texts != null && !item.texts.isEmpty()) {
                        for (VideoTemplateDetailBean.VideoTemplateTextItem text : item.texts) {
                            activityRef.get().fontDownloadHelper.addDownloadFont(text.font);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (activityRef != null && activityRef.get() != null && activityRef.get().fontDownloadHelper != null) {
                // Runs on the main thread after collection and starts the download only if the
                // activity and helper still exist.
                activityRef.get().fontDownloadHelper.startDownload();
            }
        }
    }
}
