/*
 * Screen where a user attaches a video, a title and labels to a product and publishes them as a
 * note. A video arrives in one of two ways. goSelectVideo returns a locally edited file in
 * mVideoPath. onNewIntent uploads source materials, asks the server to merge them and polls the
 * merge status every 2000 ms until it yields mVideoUrl, mVideoId and mChannelId. needMergeVideo
 * records which of the two is current, and preview, cover choice, saving and publishing pick
 * mVideoUrl or mVideoPath by it. Editor and use-case callbacks post Messages to
 * VideoPublishHandler, which forwards them to handleMessage, and goPublishVideo validates the form
 * and hands the gathered state to NotePublishVideoHelper.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.SnArVideoTagAdapter;
import com.mivaro.content.editor.videoeditor.callback.IMagicEditorCallback;
import com.mivaro.content.editor.videoeditor.callback.VideoCoverCallback;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.helper.NotePublishVideoHelper;
import com.mivaro.content.editor.videoeditor.helper.PublishVideoHelper;
import com.mivaro.content.editor.videoeditor.helper.VideoPublishManager;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.model.ProductListInfo;
import com.mivaro.content.editor.videoeditor.task.MergeVideoStatusUseCase;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.ui.dialog.CustomDialog;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateDownDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.SnArVideoUtil;
import com.mivaro.content.editor.videoeditor.util.VideoDownload;
import com.mivaro.content.editor.videoeditor.util.VideoUploadUtil;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;
import com.mivaro.content.editor.videoeditor.view.IRecLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 笔记视频发布
 *
 */

public class NoteVideoPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for VideoLabelActivity, matched in onActivityResult to take back the chosen
     * labels.
     */
    private static final int REQUEST_LABEL = 10002;
    /**
     * What-codes for messages on mHandler, each dispatched by handleMessage; MSG_GET_COVER_FAIL
     * falls through to the default branch and changes nothing.
     */
    private static final int MSG_QUERY_MERGE_VIDEO_STATUS = 1;
    private static final int MSG_GET_VIDEO_SUCCESS = 2;
    private static final int MSG_GET_VIDEO_FAIL = 3;
    private static final int MSG_GET_COVER_SUCCESS = 4;
    private static final int MSG_GET_COVER_FAIL = 5;
    /**
     * The same list object is held by snArVideoTagAdapter, so it is edited in place rather than
     * reassigned; publishing requires at least one entry.
     */
    private ArrayList<LabelModel> labelModels = new ArrayList<>();
    private TextView tvVideoAgreement;
    private ImageView videoBg;
    private TemplateDownDialog mWaitingDialog;
    private RecyclerView rvArVideoTag;
    private SnArVideoTagAdapter snArVideoTagAdapter;
    private View addLabel;
    private ProductListInfo.ResultListBean productBean;
    private ProgressBar pbCompose;
    private RelativeLayout rlAddVideo;
    private TextView tvPublish;
    private TextView tvVideoInputLengthTip;
    private EditText etArPublishContent;
    private VideoDownload mVideoDownload;
    private IRecLayout ircLayout;
    private TextView chooseCover;
    /**
     * Built while the activity is constructed, so the no-argument Handler binds to the main
     * thread's looper, and callback messages are handled there.
     */
    private Handler mHandler = new VideoPublishHandler(this);
    private String mCoverPath;
    private long mVideoDuration;
    /**
     * Frame position returned by the cover selector; it is passed back on the next pick and reset
     * to 0 whenever a newly edited video arrives.
     */
    private int mCoverPosition;
    private String mVideoPath;
    private String mVideoUrl;
    private String mVideoId;
    private String mChannelId;
    /**
     * Counts consecutive failed status polls; reset when a merge request is accepted and each time
     * the server reports the merge still running.
     */
    private int checkMergeRetry = 0;
    /**
     * Both flags go to uploadCoveImg; needMergeVideo true means the server-merged mVideoUrl is the
     * current video, false means the local mVideoPath is.
     */
    private boolean isLocalVideo = false;
    private boolean needMergeVideo = false;
    private CheckBox checkboxSelAgreement;
    /**
     * Number of materials marked isSource in the last compose request, passed to the preview
     * screen.
     */
    private int mMaterialCount;

    /**
     * Packs the four product fields into a fresh bean sent as a Serializable extra under
     * "productbean", the key initData reads back. A non-activity context cannot start an activity
     * without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context, String productCode, String supplierCode, String picUrl, String name) {
        Intent intent = new Intent(context, NoteVideoPublishActivity.class);
        ProductListInfo.ResultListBean resultListBean = new ProductListInfo.ResultListBean();
        resultListBean.setProductCode(productCode);
        resultListBean.setSupplierCode(supplierCode);
        resultListBean.setPicUrl(picUrl);
        resultListBean.setProductName(name);
        intent.putExtra("productbean", resultListBean);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.az_activity_video_publish_note;
    }

    /**
     * Receives each message forwarded by VideoPublishHandler. A video success switches the state
     * to the local path, and a cover success stores the path but draws it only while the activity
     * is neither finishing nor destroyed.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_QUERY_MERGE_VIDEO_STATUS:
                String requestId = (String) msg.obj;
                if (!TextUtils.isEmpty(requestId)) {
                    // Each poll message carries the request id to query; an empty one ends polling
                    // without any message to the user.
                    checkVideoMergeStatus(requestId);
                }
                break;
            case MSG_GET_VIDEO_SUCCESS:
                // The locally edited file becomes the current video, so later preview, cover and
                // save actions use mVideoPath instead of mVideoUrl.
                mVideoPath = (String) msg.obj;
                isLocalVideo = true;
                needMergeVideo = false;
                break;
            case MSG_GET_VIDEO_FAIL:
                showCenterToast(R.string.az_cpt_ar_select_video_fail);
                break;
            case MSG_GET_COVER_SUCCESS:
                mCoverPath = (String) msg.obj;
                if (!isActivityDestroy(this)) {
                    GlideRoundTransform roundTransform = new GlideRoundTransform(this, 12);
                    // skipMemoryCache(true) makes Glide read the file again instead of reusing a
                    // bitmap cached under the same path, so a cover rewritten at an earlier path
                    // still shows its new content.
                    Glide.with(this)
                            .load(mCoverPath)
                            .transform(roundTransform)
                            .skipMemoryCache(true)
                            .into(videoBg);
                    videoBg.setVisibility(View.VISIBLE);
                    chooseCover.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_GET_COVER_FAIL:
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the bean written by start(); without it the suggestion layout is never loaded. It
        // calls ircLayout, so initView must already have assigned that field.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("productbean")) {
            productBean = (ProductListInfo.ResultListBean) intent.getSerializableExtra("productbean");
        }
        if (productBean != null) {
            ircLayout.loadData(productBean.getProductCode(), productBean.getSupplierCode());
        }
    }

    @Override
    protected void initListener() {
        rlAddVideo.setOnClickListener(this);
        addLabel.setOnClickListener(this);
        tvVideoAgreement.setOnClickListener(this);
        findViewById(R.id.iv_ar_publish_go_back).setOnClickListener(this);
        findViewById(R.id.tv_ar_save_now).setOnClickListener(this);
        etArPublishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String num = String.valueOf(charSequence.length());
                // The title limit is 30 characters. The toast appears only when characters were
                // added (count > 0), so deleting down from an over-limit title stays quiet. Only the
                // count is red: for 31 characters, "31" in "31/30" is coloured and "/30" is not.
                if (charSequence.length() > 30) {
                    if (count > 0) {
                        Toaster.showMessage(NoteVideoPublishActivity.this, "当前标题字数已超出限制");
                    }
                    SpannableString spannableString = new SpannableString(String.format("%s/30", num));
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvVideoInputLengthTip.setText(spannableString);
                } else {
                    tvVideoInputLengthTip.setText(String.format("%s/30", num));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tapped suggestion is appended to the title after a full-width comma, e.g. "abc" then
        // "x" gives "abc，x". The cursor then moves to the end, and the text watcher updates the
        // counter and may warn past 30 characters.
        ircLayout.setClickItemListener(new IRecLayout.ClickListener() {
            @Override
            public void onClick(String str) {
                if (TextUtils.isEmpty(etArPublishContent.getText())) {
                    etArPublishContent.setText(str);
                } else {
                    etArPublishContent.setText(String.format("%s，%s", etArPublishContent.getText(), str));
                }
                etArPublishContent.setSelection(etArPublishContent.getText().length());
            }
        });
    }

    @Override
    public void initView() {
        // Binds every view field used by initData, initListener and the click handlers, which read
        // them without null checks, so this has to run first.
        rlAddVideo = (RelativeLayout) findViewById(R.id.add_video);
        videoBg = (ImageView) findViewById(R.id.video_bg);
        pbCompose = (ProgressBar) findViewById(R.id.pb_compose);
        etArPublishContent = (EditText) findViewById(R.id.et_ar_publish_content);
        tvVideoInputLengthTip = (TextView) findViewById(R.id.tv_video_input_length_tip);
        ircLayout = (IRecLayout) findViewById(R.id.irc_layout);
        checkboxSelAgreement = (CheckBox) findViewById(R.id.checkbox_sel_agreement);
        rvArVideoTag = (RecyclerView) findViewById(R.id.rv_ar_video_tag);
        // The adapter gets labelModels itself, which is why onActivityResult refills that list and
        // notifies instead of building a new one.
        snArVideoTagAdapter = new SnArVideoTagAdapter(labelModels, getBaseContext(), true);
        rvArVideoTag.setAdapter(snArVideoTagAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvArVideoTag.setLayoutManager(linearLayoutManager);
        rvArVideoTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 15 dp gap to the right of every tag in the horizontal list.
                outRect.set(0, 0, DisplayUtil.dp2px(getBaseContext(), 15), 0);
            }
        });
        addLabel = findViewById(R.id.add_label);
        tvVideoAgreement = (TextView) findViewById(R.id.tv_video_agreement);
        chooseCover = (TextView) findViewById(R.id.choose_cover);
        chooseCover.setOnClickListener(this);
        tvPublish = (TextView) findViewById(R.id.tv_ar_publish_now);
        tvPublish.setOnClickListener(this);
    }

    //检测合并视频状态
    private void checkVideoMergeStatus(final String requestId) {
        // Queries the server once for a merge request and reacts to one of three outcomes. Success
        // finishes the merge, a still-merging report schedules another poll after 2000 ms, and a
        // failure retries after 2000 ms until the retry count passes 3.
        new MergeVideoStatusUseCase(this)
                .execute(new MergeVideoStatusUseCase.Req(requestId), new MergeVideoStatusUseCase.Callback() {
                    @Override
                    public void onSuccess(MergeVideoStatusUseCase.MergeVideoResult result) {
                        onMergeVideoSuccess(result);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        checkMergeRetry++;
                        // With checkMergeRetry starting at 0, failures one, two and three each
                        // reschedule, and the fourth stops. Pending polls are then removed, the
                        // add-video tile is restored and the server's message is shown.
                        if (checkMergeRetry > 3) { //重试超过三次判定合成失败
                            mHandler.removeMessages(MSG_QUERY_MERGE_VIDEO_STATUS);
                            resumeAddVideoUI();
                            Toaster.showMessage(getBaseContext(), errMsg);
                        } else {
                            if (mHandler != null) {
                                Message msg = Message.obtain(mHandler);
                                msg.what = MSG_QUERY_MERGE_VIDEO_STATUS;
                                msg.obj = requestId;
                                mHandler.sendMessageDelayed(msg, 2000);
                            }
                        }
                    }

                    @Override
                    public void onMerging(String status) {
                        // A merging report clears the failure count, so only consecutive failures
                        // count toward the limit. The next poll carries the value handed to
                        // onMerging, and handleMessage queries with it as the request id.
                        checkMergeRetry = 0;//每次重置重试次数
                        if (mHandler != null) {
                            Message msg = new Message();
                            msg.what = MSG_QUERY_MERGE_VIDEO_STATUS;
                            msg.obj = status;
                            mHandler.sendMessageDelayed(msg, 2000);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LABEL) {
            if (resultCode == RESULT_OK) {
                ArrayList<LabelModel> labels = (ArrayList<LabelModel>) data.getSerializableExtra("model");
                if (labels != null) {
                    labelModels.clear();
                    labelModels.addAll(labels);
                    if (snArVideoTagAdapter != null) {
                        snArVideoTagAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same leave check as the back icon.
        finishCheck();
    }

    /**
     * Leave-confirmation dialog, built lazily by createDialog and reused for later back presses.
     */
    private SNDialogFragment dialog;

    private void finishCheck() {
        // While the dialog is visible or added, a further back press does nothing, so the fragment
        // is never added twice.
        if (dialog != null &&
                (dialog.isVisible() || dialog.isAdded())) {
            return;
        }
        // Leaves at once only when no compose spinner is showing, no merged URL exists, the title
        // is empty and no labels are chosen; anything else asks for confirmation first.
        if ((pbCompose.getVisibility() == View.GONE)
                && TextUtils.isEmpty(mVideoUrl)
                && TextUtils.isEmpty(etArPublishContent.getText())
                && (labelModels == null || labelModels.size() == 0)) {
            finish();
        } else {
            showDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; most branches first log a click through setClickEvent with their
        // own element id.
        if (view.getId() == R.id.add_label) {
            setClickEvent("MSOP054004A002");
            Intent intent = new Intent(this, VideoLabelActivity.class);
            // Current labels are passed under "model", the same key onActivityResult reads the
            // returned list from.
            if (labelModels.size() > 0) {
                intent.putExtra("model", labelModels);
            }
            startActivityForResult(intent, REQUEST_LABEL);
        } else if (view.getId() == R.id.add_video) {
            // With neither a local path nor a merged URL, the tile opens the editor; once either
            // exists, it opens a preview of the current video, chosen by needMergeVideo.
            if (TextUtils.isEmpty(mVideoPath) && TextUtils.isEmpty(mVideoUrl)) {
                setClickEvent("MSOP054004A001");
                goSelectVideo();
            } else {
                VideoTemplatesPreviewActivity.startShowComposeVideo(this
                        , etArPublishContent.getText().toString()
                        , mMaterialCount
                        , mVideoDuration
                        , needMergeVideo ? mVideoUrl : mVideoPath
                        , false);
            }
        } else if (view.getId() == R.id.tv_video_agreement) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webview_url", SnArVideoConfig.VIDEO_DISCLAIMER_URL);
            startActivity(intent);
        } else if (view.getId() == R.id.choose_cover) {
            //跳转至封面设置页面
            MagicEditorInitHelper.getInstance().goSelectCoverWithArtText(
                    this,
                    needMergeVideo ? mVideoUrl : mVideoPath,
                    mCoverPosition,
                    new VideoCoverCallback() {

                        @Override
                        public void onSelectCoverFail(String errMsg) {
                            // A failed pick is posted as MSG_GET_COVER_FAIL, which handleMessage
                            // ignores, so the previous cover stays.
                            Message msg = Message.obtain();
                            msg.what = MSG_GET_COVER_FAIL;
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onSelectCoverSuccess(String url, int position) {
                            // The chosen position is stored at once so the next pick starts from
                            // it. The image path goes through mHandler, so the drawing happens in
                            // handleMessage.
                            mCoverPosition = position;
                            Message msg = Message.obtain();
                            msg.obj = url;
                            msg.what = MSG_GET_COVER_SUCCESS;
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
            );
        } else if (view.getId() == R.id.tv_ar_publish_now) {//发布
            setClickEvent("MSOP054004A004");
            goPublishVideo();
        } else if (view.getId() == R.id.tv_ar_save_now) {//保存
            setClickEvent("MSOP054004A003");
            // A local video is saved straight to the gallery. A merged one exists only at
            // mVideoUrl, so it is downloaded first behind a waiting dialog and the downloaded file
            // is saved.
            if (!needMergeVideo) {
                if (TextUtils.isEmpty(mVideoPath)) {
                    Toaster.showMessage(getBaseContext(), "视频不存在");
                } else {
                    SnArVideoUtil.insertVideoToMediaStore(this, mVideoPath, true);
                }
            } else {
                if (TextUtils.isEmpty(mVideoUrl)) {
                    Toaster.showMessage(getBaseContext(), "视频未生成");
                } else {
                    // The waiting dialog and the downloader are each created on first use and
                    // reused on later saves; onDestroy releases the downloader.
                    if (mWaitingDialog == null) {
                        mWaitingDialog = new TemplateDownDialog();
                    }
                    mWaitingDialog.setTipMsg("正在下载");
                    mWaitingDialog.show(getFragmentManager(), "");
                    if (mVideoDownload == null) {
                        mVideoDownload = new VideoDownload(getBaseContext());
                    }
                    mVideoDownload.downloadFile(mVideoUrl, new VideoDownload.DownLoadFileListener() {

                        @Override
                        public void onSuccess(String path) {
                            //保存视频至相册
                            SnArVideoUtil.insertVideoToMediaStore(getBaseContext(), path, true);
                            // The dialog is dismissed only while the activity is not finishing.
                            if (mWaitingDialog != null && !isFinishing()) {
                                mWaitingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFail() {
                            Toaster.showMessage(getBaseContext(), "视频下载失败");
                            if (mWaitingDialog != null && !isFinishing()) {
                                mWaitingDialog.dismiss();
                            }
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.iv_ar_publish_go_back) {
            setClickEvent("MSOP054004A005");
            finishCheck();
        }

    }

    //视频生成，发布视频
    private void goPublishVideo() {
        // Checks run in a fixed order and stop at the first failure with its own toast: agreement,
        // title over 30, empty title, merge not finished (no mVideoId), local video missing, no
        // labels. A 31-character title with no labels therefore shows only the length message.
        if (!checkboxSelAgreement.isChecked()) {
            Toaster.showMessage(this, "请同意" + getResources().getString(R.string.az_note_video_liulian_agreement_sign));
            return;
        }
        if (etArPublishContent.getText().length() > 30) {
            Toaster.showMessage(this, "当前标题字数已超出限制");
            return;
        }
        if (TextUtils.isEmpty(etArPublishContent.getText())) {
            Toaster.showMessage(this, "标题不能为空");
            return;
        }
        if (needMergeVideo && TextUtils.isEmpty(mVideoId)) {
            Toaster.showMessage(this, "请等待视频合成");
            return;
        }
        if (!needMergeVideo && TextUtils.isEmpty(mVideoPath)) {
            Toaster.showMessage(this, "请添加视频");
            return;
        }
        if (labelModels == null || labelModels.size() < 1) {
            Toaster.showMessage(this, "请添加标签");
            return;
        }
        // The local path is also copied into a static field of VideoPublishManager before the
        // helper is built.
        VideoPublishManager.mVideoPath = mVideoPath;
        NotePublishVideoHelper notePublishVideoHelper = new NotePublishVideoHelper(this);
        notePublishVideoHelper.setLabelList(labelModels);
        notePublishVideoHelper.setProductBean(productBean);
        notePublishVideoHelper.setVideoParam(etArPublishContent.getText().toString(), String.valueOf(mVideoDuration));
        // On success, opens ContentListActivity with the product's code, image, name and supplier
        // when a bean exists; this screen is not finished.
        notePublishVideoHelper.setPublishFinishCallback(new PublishVideoHelper.PublishFinishCallback() {
            @Override
            public void onPublishFail() {
                Toaster.showMessage(getBaseContext(), "视频发布失败");
                if (null != mWaitingDialog && !isFinishing()) {
                    mWaitingDialog.dismiss();
                }
            }

            @Override
            public void onPublishFinishCallback() {
                Toaster.showMessage(getBaseContext(), "视频发布成功");
                Intent intent = new Intent(NoteVideoPublishActivity.this, ContentListActivity.class);
                if (productBean != null) {
                    intent.putExtra("product_code", productBean.getProductCode());
                    intent.putExtra("product_img", productBean.getPicUrl());
                    intent.putExtra("product_name", productBean.getProductName());
                    intent.putExtra("supplier_code", productBean.getSupplierCode());
                }
                startActivity(intent);
            }
        });
        // Hands the cover path, both source flags, the merge ids and the merged URL to the helper,
        // which reports back through the callback above.
        notePublishVideoHelper.uploadCoveImg(mCoverPath, isLocalVideo, needMergeVideo, mVideoId, mChannelId, mVideoUrl);
    }

    /**
     * Acts only for a merged video. It reads a frame on a new thread, since fetching from a URL
     * blocks, then posts the view work to mHandler.
     */
    private void getCoverImage() {
        if (!TextUtils.isEmpty(mVideoUrl)) {
            final String videoUrl = mVideoUrl;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // The URL is opened with an empty header map, and OPTION_CLOSEST_SYNC at time
                    // 0 takes the sync frame nearest the start.
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    final Bitmap bitmap = retriever.getFrameAtTime(0,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                        // nothing is left to free
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted runnable checks again that the activity is alive, because
                            // the frame fetch can outlast it.
                            if (isActivityDestroy(NoteVideoPublishActivity.this)) {
                                return;
                            }
                            if (bitmap != null) {
                                // The frame is written to an image file named after the current
                                // time in milliseconds; that path replaces mCoverPath and is later
                                // used for publishing.
                                mCoverPath = CommonUtils.getImgFile(NoteVideoPublishActivity.this, bitmap, "" + System.currentTimeMillis());
                                if (!TextUtils.isEmpty(mCoverPath)) {
                                    videoBg.setVisibility(View.VISIBLE);
                                    Glide.with(NoteVideoPublishActivity.this)
                                            .load(mCoverPath)
                                            .into(videoBg);
                                }
                            }

                            // The cover area and the choose-cover button are shown even when no
                            // frame could be read.
                            videoBg.setVisibility(View.VISIBLE);
                            chooseCover.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        }
    }

    private void setClickEvent(String resid) {
        // Logs a click with fixed page and module ids and the given element id.
        SNPMUtil.setClickEvent("MSOP054004", "MSOP054004A", resid);
    }

    //选择视频
    private void goSelectVideo() {
        //跳转到视频编辑界面
        MagicEditorInitHelper.getInstance().showMagicEditorNoteMain(this,
                new IMagicEditorCallback() {
                    @Override
                    public void onVideoEditFail(String errMsg) {
                        Log.e("debbili", "errMsg = " + errMsg);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_GET_VIDEO_FAIL);
                        }
                    }

                    @Override
                    public void onVideoEditSuccess(String coverPath, String videoPath, long videoDuration) {
                        Log.e("debbili", "coverpath = " + coverPath);
                        Log.e("debbili", "videoPath = " + videoPath);
                        Log.e("debbili", "videoDuration = " + videoDuration);

                        // Duration and a reset cover position are set directly. The path and cover
                        // go as two messages, video first, so handleMessage sets mVideoPath and
                        // the flags before the cover is drawn.
                        mVideoDuration = videoDuration;
                        mCoverPosition = 0;
                        Message msg = Message.obtain();
                        msg.obj = videoPath;
                        msg.what = MSG_GET_VIDEO_SUCCESS;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                        Message msgCover = Message.obtain();
                        msgCover.obj = coverPath;
                        msgCover.what = MSG_GET_COVER_SUCCESS;
                        if (mHandler != null) {
                            mHandler.sendMessage(msgCover);
                        }
                    }
                });
    }

    //展示居中Toast提示
    private void showCenterToast(int resId) {
        // Shows a string resource through Toaster, used when the editor reports a failure.
        Toaster.showMessage(this, resId);
    }

    private void resumeAddVideoUI() {
        // Undoes the composing state set by materialUploadAndCompose: hides the cover area and
        // spinner and makes the add tile clickable again. It is used after both merge success and
        // failure.
        videoBg.setVisibility(View.GONE);
        pbCompose.setVisibility(View.GONE);
        rlAddVideo.setClickable(true);
    }

    //视频合成成功返回给我结果
    private void onMergeVideoSuccess(MergeVideoStatusUseCase.MergeVideoResult result) {
        // Switches the state to the merged video and restores the tile. It then starts
        // getCoverImage, which shows the cover area again after resumeAddVideoUI has hidden it.
        if (result != null && !TextUtils.isEmpty(result.playUrl)) {
            Glide.with(this)
                    .load(result.playUrl)
                    .into(videoBg);
        }
        needMergeVideo = true;
        mChannelId = result.channelId;
        mVideoId = result.channelWebId;
        mVideoUrl = result.playUrl;
        resumeAddVideoUI();
        Toaster.showMessage(this, "视频合成成功");
        getCoverImage();
    }

    private SNDialogFragment createDialog() {
        // Both buttons dismiss with dismissAllowingStateLoss, which does not throw if the activity
        // state was already saved; only the right button also finishes the screen.
        if (dialog == null) {
            dialog = new CustomDialog.Builder().setTitle("是否确认返回，内容将不会保存?")
                    .setLeftButton("取消", R.color.az_color_222222, R.color.az_color_white, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    }).setRightButton("确定", R.color.az_color_white, R.color.az_color_ff6600, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                            finish();
                        }
                    })
                    .setCancelable(true).create();

        }
        return dialog;
    }

    private void showDialog() {
        createDialog();
        dialog.show(getFragmentManager(), "");
    }

    private boolean isActivityDestroy(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions rely on the null
        // and isFinishing checks.
        return (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()));
    }

    //外部跳转过来，进行视频合成
    private void materialUploadAndCompose(String templateId, String templateType, List<MergeVideoUseCase.Material> materials) {
        // Splits materials by isSource: source items are uploaded and counted in mMaterialCount,
        // the rest are kept as they are. For 3 materials with 2 sources, mMaterialCount becomes 2
        // and 2 are uploaded; the returned items are appended after the kept one and the combined
        // list is merged.
        List<MergeVideoUseCase.Material> needUploadMaterials = new ArrayList<>();//需要资源上传
        List<MergeVideoUseCase.Material> outPutMaterials = new ArrayList<>();
        if (!TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(templateType)
                && materials != null && materials.size() > 0) {
            mMaterialCount = 0;
            for (MergeVideoUseCase.Material item : materials) {
                if (item.isSource) {
                    needUploadMaterials.add(item);
                    mMaterialCount++;
                } else {
                    outPutMaterials.add(item);
                }
            }
            // With nothing to upload, the method returns without showing progress or starting a
            // merge.
            if (needUploadMaterials.size() < 1) {
                return;
            }
            // Enters the composing state: white cover area, spinner, and a disabled add tile until
            // resumeAddVideoUI runs.
            videoBg.setVisibility(View.VISIBLE);
            videoBg.setBackgroundColor(getResources().getColor(R.color.az_color_ffffff));
            pbCompose.setVisibility(View.VISIBLE);
            rlAddVideo.setClickable(false);
            //上传资源
            VideoUploadUtil.getInstance().uploadMaterials(this, needUploadMaterials, new VideoUploadUtil.VideoUploadCallback() {
                @Override
                public void onSuccess(List<MergeVideoUseCase.Material> materials) {
                    outPutMaterials.addAll(materials);
                    mergeVideos(templateId, templateType, outPutMaterials);
                }

                @Override
                public void onFail() {
                    // The failure UI is posted to mHandler so it runs on the handler's thread, the
                    // main one.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeAddVideoUI();
                            ToastUtil.showNonEmptyToast("上传视频失败");
                        }
                    });
                }
            });
        }

    }

    //合成视频
    private void mergeVideos(String templateId, String templateType, List<MergeVideoUseCase.Material> materials) {
        // Submits the merge. A non-empty request id resets the retry count and starts polling; an
        // empty one is routed to onFail, which restores the tile and shows the message.
        MergeVideoUseCase.Req req = new MergeVideoUseCase.Req();
        req.templateId = templateId;
        req.templateType = templateType;
        req.materials = materials;
        new MergeVideoUseCase(this).execute(req,
                new MergeVideoUseCase.Callback() {
                    @Override
                    public void onSuccess(String channelId, String reqId) {
                        if (!TextUtils.isEmpty(reqId)) {
                            checkMergeRetry = 0;
                            checkVideoMergeStatus(reqId);
                        } else {
                            onFail("合并视频失败");
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        resumeAddVideoUI();
                        ToastUtil.showNonEmptyToast(errMsg);
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a compose request delivered to this running activity: the video is marked as
        // merged, and isLocalVideo is set only when templateId equals "0000".
        super.onNewIntent(intent);
        String templateId = intent.hasExtra("templateId") ? intent.getStringExtra("templateId") : "";
        isLocalVideo = TextUtils.equals(templateId, "0000");
        needMergeVideo = true;
        String templateType = intent.hasExtra("templateType") ? intent.getStringExtra("templateType") : "";
        List<MergeVideoUseCase.Material> materials = intent.hasExtra("materials") ?
                (List<MergeVideoUseCase.Material>) intent.getSerializableExtra("materials") : null;
        if (intent.hasExtra("duration")) {
            // The duration may arrive as a string or a long. "15000" parses to 15000, while a long
            // extra makes getStringExtra return null, so getLongExtra supplies it; a non-numeric
            // string is logged and mVideoDuration keeps its earlier value.
            String strDuration= intent.getStringExtra("duration");
            if(!TextUtils.isEmpty(strDuration)){
                try{
                    mVideoDuration=Long.valueOf(strDuration);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                mVideoDuration = intent.getLongExtra("duration", 0);
            }
        }
        materialUploadAndCompose(templateId, templateType, materials);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending poll and cover message, so none reaches handleMessage after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoDownload != null) {
            mVideoDownload.destroy();
            mVideoDownload = null;
        }
    }

    //避免handle引用内存泄漏
    private static class VideoPublishHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed activity in memory; once it
         * has been collected, messages are dropped.
         */
        WeakReference<NoteVideoPublishActivity> mReference;

        VideoPublishHandler(NoteVideoPublishActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoteVideoPublishActivity activity = mReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}
