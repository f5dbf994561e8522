/*
 * Drives a screen where the user picks an edited video and its cover, writes a short description,
 * attaches labels and related products, accepts an agreement, and then publishes or saves the
 * video locally. Views are bound in initView and wired up in initData, in that order, because
 * initData configures those views. Video and cover results from the editor arrive through
 * callbacks that post messages to a weakly referencing handler, and handleMessage stores the paths
 * and loads the cover preview. Label and product pickers return through onActivityResult, which
 * refreshes the in-memory lists. Publishing validates the inputs, copies them into static fields
 * of VideoPublishManager and starts the cover upload through PublishVideoHelper.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.RelationProductAdapter;
import com.mivaro.content.editor.videoeditor.adapter.SnArVideoTagAdapter;
import com.mivaro.content.editor.videoeditor.callback.IMagicEditorCallback;
import com.mivaro.content.editor.videoeditor.callback.VideoCoverCallback;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.TopicEditText;
import com.mivaro.content.editor.videoeditor.helper.PublishVideoHelper;
import com.mivaro.content.editor.videoeditor.helper.VideoPublishManager;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.CustomDialog;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.SnArVideoUtil;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;
import com.mivaro.content.editor.videoeditor.view.TagViewLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for each clickable view bound in initView, and onClick picks
 * the action by view id.
 */
public class VideoPublishActivity extends BaseSupportFragmentActivity implements View.OnClickListener {
    private static final String TAG = VideoPublishActivity.class.getSimpleName();
    // 可输入字数长度
    private static final int MAX_INPUT = 30;
    private static final int MSG_GET_VIDEO_FRAME_SUCCESS = 1;

    /**
     * Message codes posted by the editor and cover callbacks and handled in handleMessage; video
     * and cover each have a success and a failure code.
     */
    private static final int MSG_GET_VIDEO_SUCCESS = 10;
    private static final int MSG_GET_VIDEO_FAIL = 11;

    private static final int MSG_GET_COVER_SUCCESS = 12;
    private static final int MSG_GET_COVER_FAIL = 13;

    /**
     * Request code for the related product picker, whose result is accepted only with result code
     * 2 in onActivityResult.
     */
    private static final int REQUEST_PRODUCT = 1000;

    /**
     * 关联产品宫格视图
     */
    private GridView mGridView;
    /**
     * 关联产品数据源
     */
    private List<SearchProductBean> mProductList;
    /**
     * 关联产品列表内容视图
     */
    private RelationProductAdapter mProductAdapter;
    /**
     * Comma-joined tag ids of the selected labels, rebuilt on each publish attempt in
     * preparePublish.
     */
    private String mNewLabelCode;
    private String mLabelCode;
    /**
     * Set only through MSG_GET_VIDEO_SUCCESS; while empty, publishing and saving both stop with
     * the no-video toast.
     */
    private String mVideoPath;
    private String mVideoDesc;
    private String mActivityId;

    private ImageView mImgBack;
    private TopicEditText mEtContent;
    private TextView mTvInputLengthTip;
    private RelativeLayout mBtnPublish;
    private RelativeLayout mBtnSave;
    private TextView mTvSaveLocal;
    private long mVideoDuration;
    /**
     * 选择关联产品所在布局
     */
    private RelativeLayout mLayoutProducts;

    private LinearLayout mLayoutAgreement;
    private CheckBox mCheckAgreement;
    private TextView mTvVideoRule;

    private PublishVideoHelper mPublishVideoHelper;

    /**
     * Created during field initialization, so it is bound to the thread that constructs the
     * activity; editor callbacks post here rather than touching views, and the updates run on that
     * thread's looper.
     */
    private Handler mHandler = new PublishHandler(this);

    public static final int REQUEST_CODE_PERMISSION = 4;

    private int frameCount = 0;

    /**
     * Request code for the label picker, accepted only with RESULT_OK.
     */
    private static final int REQUEST_LABEL = 10002;

    private String mFromType;
    private TagViewLayout mTagViewLayout;
    private TextView arrowTextView;

    private ImageView roundImageView;
    private String mCoverPath;
    private ImageView tv_tag_more;
    private TextView btn_publish;
    private TextView chooseCover;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * messages that arrive after it has been collected are dropped.
     */
    private static class PublishHandler extends Handler {
        WeakReference<VideoPublishActivity> mReference;

        PublishHandler(VideoPublishActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPublishActivity activity = mReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    private RecyclerView rv_ar_video_tag;
    private SnArVideoTagAdapter snArVideoTagAdapter;

    private int mCurSelCoverPosition;
    /**
     * Frame position of the current cover, passed to the cover chooser and reset to 0 whenever a
     * new video arrives.
     */
    private int mCoverPosition;
    private int mMusicVolumeLevel = 500;
    private int mOrignVolumeLevel = 500;

    private boolean mIsMaijiaxiu = false;
    private String hgId = "";

    /**
     * Must run after initView, because it configures mGridView, mLayoutProducts, the agreement
     * views and the tag list. It reads the launch extras, sets up the product grid with add and
     * delete handlers, and registers the callback that restores the publish button text.
     */
    private void initData() {
        mPublishVideoHelper = new PublishVideoHelper(this);
        checkIsFirstPublihVideo();
        mFromType = getIntent().getStringExtra("video_from_type");
        mVideoDuration = getIntent().getLongExtra("key_video_duration", 0L);
        mIsMaijiaxiu = getIntent().getBooleanExtra("store_plus_is_maijiaxiu", false);

        mProductAdapter = new RelationProductAdapter(this);
        mProductAdapter.setOnAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelectProducts();
            }
        });
        mProductAdapter.setOnDeleteListener(new RelationProductAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                deleteProduct(position);
            }
        });
        mGridView.setAdapter(mProductAdapter);
        mLayoutProducts.setVisibility(View.VISIBLE);
        mPublishVideoHelper.setPublishFinishCallback(new PublishVideoHelper.PublishFinishCallback() {
            @Override
            public void onPublishFinishCallback() {
                btn_publish.setText(getResources().getString(R.string.az_cpt_ar_publish));
            }

            @Override
            public void onPublishFail() {
            }
        });

        //清除视频缓存
        try {
            // A failure while clearing the cache is only logged, so screen setup still completes.
            MagicEditorInitHelper.getInstance().clearVideoCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is given the labelModels field itself; onActivityResult refills that same
        // list object instead of assigning a new one.
        snArVideoTagAdapter = new SnArVideoTagAdapter(labelModels, this, true);
        rv_ar_video_tag.setAdapter(snArVideoTagAdapter);
    }

    /**
     * Shows the agreement row with its box unchecked and enables the publish button;
     * preparePublish refuses to continue until the box is ticked.
     */
    private void checkIsFirstPublihVideo() {
        mLayoutAgreement.setVisibility(View.VISIBLE);
        mCheckAgreement.setChecked(false);
        mBtnPublish.setEnabled(true);
    }

    /**
     * Does nothing when the adapter or list is missing or the position is at or past the end;
     * otherwise it removes the item and hands the shortened list back to the adapter.
     */
    private void deleteProduct(int position) {
        if (mProductAdapter == null || mProductList == null || position >= mProductList.size()) {
            return;
        }
        mProductList.remove(position);
        mProductAdapter.setData(mProductList);
    }

    /**
     * Binds the views and registers this activity as their click listener; the agreement checkbox
     * listener is empty, so the box state is only read when publishing.
     */
    private void initView() {
        mTagViewLayout = findViewById(R.id.tagview);
        arrowTextView = findViewById(R.id.more);
        mImgBack = (ImageView) findViewById(R.id.iv_ar_publish_goback);
        mEtContent = (TopicEditText) findViewById(R.id.et_ar_publish_content);
        mBtnPublish = (RelativeLayout) findViewById(R.id.layout_ar_publish_now);
        mBtnSave = (RelativeLayout) findViewById(R.id.layout_ar_save_now);
        mTvSaveLocal = (TextView) findViewById(R.id.tv_save_video_local);
        mLayoutProducts = findViewById(R.id.layout_associate_products);
        mGridView = (GridView) findViewById(R.id.grid_view_products);
        mEtContent.addOutTextChangedListener(mTextWatcher);
        mImgBack.setOnClickListener(this);
        mEtContent.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
        arrowTextView.setOnClickListener(this);

        mBtnSave.setOnClickListener(this);
        mLayoutAgreement = (LinearLayout) findViewById(R.id.layout_video_user_agreement);
        mCheckAgreement = (CheckBox) findViewById(R.id.checkbox_sel_agreement);
        mTvVideoRule = (TextView) findViewById(R.id.tv_video_agreement);
        mTvInputLengthTip = findViewById(R.id.tv_video_input_length_tip);
        mTvVideoRule.setOnClickListener(this);
        mCheckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        rv_ar_video_tag = findViewById(R.id.rv_ar_video_tag);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_ar_video_tag.setLayoutManager(linearLayoutManager);

        rv_ar_video_tag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 15 dp gap to the right of each tag item and no other spacing.
                outRect.set(0, 0, DisplayUtil.dp2px(VideoPublishActivity.this, 15), 0);
            }
        });

        tv_tag_more = findViewById(R.id.tv_tag_more);
        tv_tag_more.setOnClickListener(this);

        btn_publish = findViewById(R.id.btn_publish);

        roundImageView = findViewById(R.id.video_bg);
        roundImageView.setOnClickListener(this);

        chooseCover = findViewById(R.id.choose_cover);
        chooseCover.setOnClickListener(this);

        findViewById(R.id.add_video).setOnClickListener(this);
        findViewById(R.id.add_label).setOnClickListener(this);
    }

    /**
     * 预处理发布事件
     */
    private void preparePublish() {
        // Checks run in a fixed order (agreement, video, cover, description, labels), and the
        // first failure shows its toast and returns, so each tap reports one problem.
        if (!mCheckAgreement.isChecked()) {
            showCenterToast(R.string.az_cpt_ar_video_argument_select);
            return;
        }
        if (TextUtils.isEmpty(mVideoPath)) {
            showCenterToast(R.string.az_cpt_ar_video_no_video);
            return;
        }

        if (TextUtils.isEmpty(mCoverPath)) {
            showCenterToast(R.string.az_cpt_ar_video_no_cover);
            return;
        }

        mVideoDesc = getRealInputStr();
        if (TextUtils.isEmpty(mVideoDesc)) {
            showCenterToast(R.string.az_cpt_ar_video_desc_empty);
            return;
        }

        // An isNew of -1 always blocks publishing, 1 also requires at least one label, and 0 skips
        // the label count check.
        if (isNew == -1 || (isNew == 1 && labelModels.isEmpty())) {
            showCenterToast(R.string.az_cpt_ar_video_label_select);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labelModels.size(); i++) {
            sb.append(labelModels.get(i).tagId).append(",");
        }
        // Drops the trailing comma. For tag ids 7 and 9 the builder holds "7,9," and the substring
        // gives "7,9".
        mNewLabelCode = sb.toString().substring(0, sb.toString().length() - 1);

        // The in-progress text set here is replaced by the finish callback registered in initData,
        // and the static fields are filled before the cover upload starts.
        btn_publish.setText(getResources().getString(R.string.az_cpt_video_during_publish_tip));
        //设置发布数据
        setPublishData();

        //上传封面图
        mPublishVideoHelper.uploadCoveImg(mCoverPath);
    }

    /**
     * Returns the trimmed description, so input made only of spaces becomes empty and
     * preparePublish rejects it.
     */
    private String getRealInputStr() {
        String str = mEtContent.getText().toString().trim();
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 选择视频
     */
    private void selectVideo() {
        // Both callbacks only post messages for the UI work; onVideoEditSuccess also records the
        // duration and resets the cover position directly on the callback's thread.
        MagicEditorInitHelper.getInstance().showMagicEditorStorePlus(this, new IMagicEditorCallback() {
            @Override
            public void onVideoEditFail(String msg) {
                Message message = Message.obtain();
                message.what = MSG_GET_VIDEO_FAIL;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onVideoEditSuccess(String coverPath, String videoPath, long videoDuration) {
                mVideoDuration = videoDuration;
                mCoverPosition = 0;

                // The video message is queued before the cover message on the same handler, so
                // mVideoPath is set before the cover preview loads.
                Message message = Message.obtain();
                message.obj = videoPath;
                message.what = MSG_GET_VIDEO_SUCCESS;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                Message coverMessage = Message.obtain();
                coverMessage.obj = coverPath;
                coverMessage.what = MSG_GET_COVER_SUCCESS;
                if (mHandler != null) {
                    mHandler.sendMessage(coverMessage);
                }
            }
        });
    }

    /**
     * 跳转到选择商品页面
     */
    private void toSelectProducts() {
                // Any current selection goes to the picker as a JSON array under the data key, the
                // same form onActivityResult reads back.
                Intent intent = new Intent(this, RelatedProductActivity.class);
        if (mProductList != null && !mProductList.isEmpty()) {
            intent.putExtra("data", new Gson().toJson(mProductList));
        }
        startActivityForResult(intent, REQUEST_PRODUCT);
    }

    /**
     * Copies references into static fields, so the label list stored here is the same object that
     * onActivityResult later refills.
     */
    private void setPublishData() {
        VideoPublishManager.mVideoPath = mVideoPath;
        VideoPublishManager.mVideoDesc = mVideoDesc;
        VideoPublishManager.mLabelList = labelModels;
        VideoPublishManager.mProductList = mProductList;
        VideoPublishManager.mCoverPath = mCoverPath;
    }

    private boolean isActivityDestroy(Activity a) {
        // isDestroyed exists only from API level 17, so older devices rely on isFinishing alone.
        return a == null || a.isFinishing() || (Build.VERSION.SDK_INT >= 17 && a.isDestroyed());
    }

    private void showCenterToast(int strId) {
        Toaster.showMessage(this, strId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_ar_video_publish);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_ar_publish_goback) {
            finishSelf();
        } else if (view.getId() == R.id.add_video) {
            selectVideo();
        } else if (view.getId() == R.id.layout_ar_publish_now) {
            preparePublish();
        } else if (view.getId() == R.id.more) {
            mTagViewLayout.toggle(arrowTextView);
        } else if (view.getId() == R.id.layout_ar_save_now) {
            // Saving needs a video. A file already saved only shows a toast; otherwise the video
            // is inserted into the media store and the label switches to the saved text.
            if (TextUtils.isEmpty(mVideoPath)) {
                showCenterToast(R.string.az_cpt_ar_video_no_video);
                return;
            }
            //根据当前视频是否已经保存到本地，显示已保存toast或者保存到本地
            if (SnArVideoUtil.isVideoSaved(mVideoPath)) {
                showCenterToast(R.string.az_has_saved_str);
            } else {
                SnArVideoUtil.insertVideoToMediaStore(this, mVideoPath, true);
                mTvSaveLocal.setText(getResources().getString(R.string.az_video_save_local_already));
            }
        } else if (view.getId() == R.id.tv_video_agreement) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webview_url", SnArVideoConfig.VIDEO_DISCLAIMER_URL);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_tag_more || view.getId() == R.id.add_label) {
            // Label picking is disabled while isNew is -1; existing labels are passed as a
            // serializable list so the picker receives the current selection.
            if (isNew == -1) {
                return;
            }
            Intent intent = new Intent(this, VideoLabelActivity.class);
            if (labelModels.size() > 0) {
                intent.putExtra("model", labelModels);
            }
            startActivityForResult(intent, REQUEST_LABEL);
        } else if(view.getId() == R.id.video_bg){
            //预览视频
            MagicEditorInitHelper.getInstance().goPreview(this,mVideoPath,mVideoDuration);
        }else if(view.getId() == R.id.choose_cover){
            //选择封面
            MagicEditorInitHelper.getInstance().goSelectCover(this, mVideoPath, mCoverPosition, new VideoCoverCallback() {
                @Override
                public void onSelectCoverFail(String msg) {
                    Message message = Message.obtain();
                    message.what = MSG_GET_COVER_FAIL;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void onSelectCoverSuccess(String path, int position) {
                    // The position is stored before posting, so the next goSelectCover call
                    // receives the frame of the current cover.
                    mCoverPosition = position;

                    Message message = Message.obtain();
                    message.obj = path;
                    message.what = MSG_GET_COVER_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Runs on the handler's thread. The cover path is stored even when the activity is finishing,
     * but the image loads only while it is alive, because Glide rejects destroyed activities.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_COVER_SUCCESS:
                mCoverPath = (String) msg.obj;
                if (!isActivityDestroy(this)) {
                    GlideRoundTransform glideCenterCrop = new GlideRoundTransform(this, 12);
                    Glide.with(this)
                            .load(mCoverPath)
                            .transform(glideCenterCrop)
                            .into(roundImageView);
                    roundImageView.setVisibility(View.VISIBLE);
                    chooseCover.setVisibility(View.VISIBLE);

                }
                break;
            // Only stores the path; the preview comes from the cover message queued right after
            // this one.
            case MSG_GET_VIDEO_SUCCESS:
                mVideoPath = (String) msg.obj;
                break;

            case MSG_GET_VIDEO_FAIL:
                showCenterToast(R.string.az_cpt_ar_select_video_fail);
                break;


            case MSG_GET_COVER_FAIL:
                showCenterToast(R.string.az_cpt_ar_select_cover_fail);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Label mode flag read by preparePublish, finishSelf and the label button: -1 disables labels,
     * and 1 requires at least one before publishing.
     */
    private int isNew = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Products are accepted only with result code 2. An empty data extra clears the current
        // list, and a non-empty one replaces it with a freshly parsed list.
        if (requestCode == REQUEST_PRODUCT && resultCode == 2) {
            if (data != null) {
                String dataInfo = data.getStringExtra("data");
                mActivityId = data.getStringExtra("activityId");
                if (!TextUtils.isEmpty(dataInfo)) {
                    // A TypeToken is needed because the element type of a generic List is erased
                    // at runtime, and Gson could not otherwise build SearchProductBean items.
                    mProductList = new Gson().fromJson(dataInfo, new TypeToken<List<SearchProductBean>>() {
                    }.getType());
                } else {
                    if (mProductList != null) {
                        mProductList.clear();
                    }
                }
            } else {
                // Without an intent the activity id is reset to empty; an intent lacking the extra
                // yields null from getStringExtra instead.
                mActivityId = "";
                if (mProductList != null) {
                    mProductList.clear();
                }
            }
            // Recreates and attaches an adapter if none exists before pushing the new list.
            if (mProductAdapter == null) {
                mProductAdapter = new RelationProductAdapter(this);
                mGridView.setAdapter(mProductAdapter);
                mProductAdapter.setOnDeleteListener(new RelationProductAdapter.OnDeleteListener() {
                    @Override
                    public void onDelete(int position) {
                        deleteProduct(position);
                    }
                });
            }
            mProductAdapter.setData(mProductList);

        } else if (requestCode == REQUEST_LABEL && resultCode == Activity.RESULT_OK) {
            // The list is refilled in place, so the tag adapter and any reference stored by
            // setPublishData see the change; a null extra keeps the old labels, and the row is
            // shown either way.
            ArrayList<LabelModel> models = (ArrayList<LabelModel>) data.getSerializableExtra("model");
            if (models != null) {
                labelModels.clear();
                labelModels.addAll(models);
                if (snArVideoTagAdapter != null) {
                    snArVideoTagAdapter.notifyDataSetChanged();
                }
            }
            rv_ar_video_tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 无内容时直接退出当前页面，否则弹框确认
     */
    private void finishSelf() {
        // Leaves without asking only when the video path, cover path and description are all empty
        // and no labels are selected under isNew 1 or 0; any entered content brings up the
        // confirmation dialog instead.
        if (TextUtils.isEmpty(mVideoPath) && TextUtils.isEmpty(mCoverPath) && TextUtils.isEmpty(getRealInputStr()) && TextUtils.isEmpty(mCoverPath)
                && !((isNew == 1 && !labelModels.isEmpty()) || (isNew == 0 && !labelModels.isEmpty()))) {
            finish();
        } else {
            showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same check as the back arrow, so entered content always asks for
        // confirmation first.
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the base class teardown; it is null only if onCreate never
        // reached initData.
        if (mPublishVideoHelper != null) {
            mPublishVideoHelper.destory();
        }
        super.onDestroy();
    }

    /**
     * Kept in a field so the button listeners can dismiss the dialog they belong to.
     */
    private SNDialogFragment dialog;

    /**
     * The left button only dismisses and the right button dismisses, then finishes;
     * dismissAllowingStateLoss avoids the exception thrown when dismissing after state has been
     * saved. The built fragment goes to the base activity's showDialog overload.
     */
    private void showDialog() {
        dialog = new CustomDialog.Builder()
                .setTitle("是否确认返回，内容将不会保存?")
                .setLeftButton("取消", R.color.az_color_222222, R.color.white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .setRightButton("确定", R.color.white, R.color.az_color_ff6600, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                        finish();
                    }
                })
                .setCancelable(true)
                .create();
        showDialog(dialog);
    }

    // 描述输入字数限制
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                // Shows the trimmed length against 30, capped at 30. For example, 35 trimmed
                // characters display 30/30 and 12 display 12/30.
                String str = s.toString().trim();
                if (str.length() > MAX_INPUT) {
                    mTvInputLengthTip.setText(MAX_INPUT + "/" + MAX_INPUT);
                } else {
                    mTvInputLengthTip.setText(str.length() + "/" + MAX_INPUT);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String editable = s.toString().trim();
                // Text over 30 trimmed characters is cut to its first 30 and the cursor moves to
                // the end. setText fires this watcher again, but the new text is within the limit,
                // so the cut happens once. For 34 characters the first 30 remain.
                if (getRealInputStr().length() > MAX_INPUT) {
                    showCenterToast(R.string.az_cpt_ar_video_desc_more);
                    String newStr = editable.substring(0, MAX_INPUT);
                    mEtContent.setText(newStr);
                    mEtContent.setSelection(newStr.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Declared last but initialized with the other fields before onCreate runs, so initData can
     * hand it to the tag adapter.
     */
    private ArrayList<LabelModel> labelModels = new ArrayList<>();

}
