/*
 * Lets the user write a note about one product, with a title, body text, uploaded photos and topic
 * labels, and submits it. start() packs the product extras, and onCreate then builds the views
 * before initData reads those extras. Each photo picked in AlbumGalleryActivity comes back through
 * onActivityResult to uploadImg, whose success callback appends the remote URL to mPhotoList and
 * the local path to mPhotoListLocal; labels from VideoLabelActivity refill labelModels.
 * publishSubmit validates everything, sends the first photo as the cover and the rest as pictures,
 * and on success opens ContentListActivity and finishes. The back arrow and the system back key
 * both go through finishCheck.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.NoteCoverAndPhotoAdapter;
import com.mivaro.content.editor.videoeditor.adapter.SnArVideoTagAdapter;
import com.mivaro.content.editor.videoeditor.custom.TopicEditText;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.task.NotePublishUseCase;
import com.mivaro.content.editor.videoeditor.task.PicUploadUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.CustomDialog;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.BitmapUtil;
import com.mivaro.content.editor.videoeditor.util.DialogUtil;
import com.mivaro.content.editor.videoeditor.view.IRecLayout;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class NotePublishActivity extends BaseSupportFragmentActivity implements View.OnClickListener {

    private static final String TAG = "NotePublishActivity";

    /**
     * Title limit: the title counter never shows more than this, and afterTextChanged cuts the
     * trimmed title down to this many characters.
     */
    private static final int MAX_INPUT_TITLE = 20;
    /**
     * The content watcher uses this only for the counter text and its red colouring; publishSubmit
     * checks the 500-character ceiling itself, on trimmed text.
     */
    private static final int MAX_INPUT_CONTENT = 500;
    /**
     * Request code for VideoLabelActivity, matched in onActivityResult to take the chosen labels.
     */
    private static final int REQUEST_LABEL = 10002;


    private RecyclerView mRvPhoto;
    private TopicEditText mEtNotePublishTitle;
    private TopicEditText mEtNotePublishContent;
    private TextView mTvNoteInputLengthTip;
    private TextView mTvNoteTitleInputLengthTip;
    private Button mBtnNoteClearContent;
    private IRecLayout mIrcLayout;


    private NoteCoverAndPhotoAdapter mPhotoAdapter;

    /**
     * Remote URLs returned by successful uploads, in upload order; index 0 is sent as the cover
     * and the rest as pictures. It stays null until the first upload succeeds.
     */
    private List<String> mPhotoList;
    /**
     * Local file paths, appended in the same upload success callback as mPhotoList; publishSubmit
     * decodes index 0 to measure the cover's pixel size.
     */
    private List<String> mPhotoListLocal;

    /**
     * Only the photo list's item decoration reads this, to drop the trailing gap after position 8.
     */
    private static final int PHOTO_MAX = 9;
    private RecyclerView mRvNoteTag;
    /**
     * Selected topic labels; the same list object is handed to snArVideoTagAdapter, and
     * onActivityResult refills it in place before notifying that adapter.
     */
    private ArrayList<LabelModel> labelModels = new ArrayList<>();

    private SnArVideoTagAdapter snArVideoTagAdapter;
    /**
     * The four product fields are read from the launch extras in initData and later go into the
     * publish request and the ContentListActivity extras.
     */
    private String venderCode;
    private String productCode;
    private String productImg;
    private String productText;

    private String mLocalCoverPath;


    /**
     * Request code for AlbumGalleryActivity, matched in onActivityResult to start an upload.
     */
    private static final int SELECT_TEMPLATE_REQUEST_CODE = 0x14;

    /**
     * Created lazily by publishSubmit or uploadImg; finishCheck treats a visible loading dialog as
     * the first thing a back press should close.
     */
    private DialogUtil mDialogUtil;

    /**
     * Kept in a field so the confirm dialog's button listeners can dismiss it.
     */
    private SNDialogFragment dialog;

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_note_publish);
        // initView must run before initData, because initData uses mRvPhoto, mRvNoteTag and
        // mIrcLayout, which are looked up in initView.
        initView();
        initData();
        ARVideoManager.getInstance().addActivity(this);
    }


    /**
     * Finds the views, hooks the title and content watchers through addOutTextChangedListener, and
     * lays the tag list out horizontally.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        findViewById(R.id.iv_ar_publish_goback).setOnClickListener(this);
        mEtNotePublishTitle = findViewById(R.id.et_note_publish_title);
        mEtNotePublishTitle.addOutTextChangedListener(mTitleTextWatcher);
        mTvNoteTitleInputLengthTip = findViewById(R.id.tv_note_title_input_length_tip);
        mEtNotePublishContent = findViewById(R.id.et_note_publish_content);
        mEtNotePublishContent.addOutTextChangedListener(mContentTextWatcher);
        mTvNoteInputLengthTip = findViewById(R.id.tv_note_input_length_tip);
        mBtnNoteClearContent = findViewById(R.id.btn_note_clear_content);
        mBtnNoteClearContent.setOnClickListener(this);
        mRvPhoto = findViewById(R.id.rv_photo);
        findViewById(R.id.layout_add_tag).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        mRvNoteTag = findViewById(R.id.rv_ar_note_tag);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvNoteTag.setLayoutManager(mLayoutManager);

        mRvNoteTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every tag item, the last one included, gets a 15dp gap on its right.
                outRect.set(0, 0, DisplayUtil.dp2px(NotePublishActivity.this, 15.0F), 0);
            }
        });
        mIrcLayout = findViewById(R.id.irc_layout);
        mIrcLayout.setClickItemListener(new IRecLayout.ClickListener() {
            @Override
            public void onClick(String keywords) {
                if (mEtNotePublishContent != null) {
                    if (TextUtils.isEmpty(mEtNotePublishContent.getText())) {
                        mEtNotePublishContent.setText(keywords);
                    } else {
                        mEtNotePublishContent.setText(String.format("%s，%s", mEtNotePublishContent.getText(), keywords));
                    }
                    // Puts the cursor at the end so that typing continues after the inserted
                    // keyword.
                    mEtNotePublishContent.setSelection(mEtNotePublishContent.getText().length());
                }
            }
        });
        mEtNotePublishContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the parent is told not to intercept the touch, so the
                // multi-line field can scroll its own text. ACTION_UP hands control back.
                // Returning false lets the EditText still handle the event as usual.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });



    }


    /**
     * Each product extra is read only when its key is present, so any missing key leaves its field
     * null, and those values go on to mIrcLayout.loadData as they are.
     */
    private void initData() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            if (intent.containsKey("productCode")) {
                productCode = intent.getString("productCode");
            }
            if (intent.containsKey("venderCode")) {
                venderCode = intent.getString("venderCode");
            }
            if (intent.containsKey("productImg")) {
                productImg = intent.getString("productImg");
            }
            if (intent.containsKey("productText")) {
                productText = intent.getString("productText");
            }
        }
        if (mIrcLayout != null) {
            mIrcLayout.loadData(productCode, venderCode);
        }

        //--------------------------------------------------------------------产品图片,添加图片
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvPhoto.setLayoutManager(layoutManager);
        mRvPhoto.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 8 (PHOTO_MAX - 1) gets no right gap; every other photo gets 12dp.
                if (parent.getChildAdapterPosition(view) == PHOTO_MAX - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, DisplayUtil.dp2px(NotePublishActivity.this, 12.0F), 0);
                }
            }
        });

        mPhotoAdapter = new NoteCoverAndPhotoAdapter(this, false, 10);
        mPhotoAdapter.setOnAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection type and the click event code depend on whether any photo has been
                // uploaded yet, but selectCoverAndPhoto puts no type into its intent, so the
                // gallery opens the same way either way.
                if (mPhotoList == null || mPhotoList.isEmpty()) {
                    setClickEvent("MSOP054003A001");
                    selectCoverAndPhoto(10);

                } else {
                    setClickEvent("MSOP054003A002");
                    selectCoverAndPhoto(11);
                }
            }
        });
        mPhotoAdapter.setOnDeleteListener(new NoteCoverAndPhotoAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                deletePhoto(pos);
            }
        });
        mRvPhoto.setAdapter(mPhotoAdapter);

        //--------------------------------------------------------------------选中的话题标签
        snArVideoTagAdapter = new SnArVideoTagAdapter(labelModels, this, true);
        mRvNoteTag.setAdapter(snArVideoTagAdapter);

    }


    /**
     * 删除封面或图集图片
     */
    private void deletePhoto(int pos) {
        if (mPhotoAdapter != null && mPhotoList != null && pos < mPhotoList.size()) {
            mPhotoList.remove(pos);
            mPhotoAdapter.notifyDataSetChanged();
        }
        if (mPhotoAdapter != null && mPhotoListLocal != null && pos < mPhotoListLocal.size()) {
            mPhotoListLocal.remove(pos);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ar_publish_goback) {
            setClickEvent("MSOP054003A005");
            finishCheck();
        } else if (v.getId() == R.id.btn_note_clear_content) {//清除
            // Clearing the text also fires the content watcher. The explicit disabling here keeps
            // the button state right straight away, and the keyword layout's selection is reset as
            // well.
            mEtNotePublishContent.setText("");
            mBtnNoteClearContent.setEnabled(false);
            mBtnNoteClearContent.setBackgroundResource(R.drawable.az_bg_btn_clear_disable);
            if (mIrcLayout != null) {
                mIrcLayout.clearSelection();
            }

        } else if (v.getId() == R.id.layout_add_tag) {//选择话题
            setClickEvent("MSOP054003A003");
            Intent intent = new Intent(this, VideoLabelActivity.class);
            // Sends the current labels so the picker can show them; when no label is chosen, the
            // extra is left out.
            if (labelModels.size() > 0) {
                intent.putExtra("model", labelModels);
            }
            startActivityForResult(intent, REQUEST_LABEL);
        } else if (v.getId() == R.id.btn_publish) { //发布
            setClickEvent("MSOP054003A004");
            publishSubmit();
        }
    }


    /**
     * 发布新图文
     */
    private void publishSubmit() {
        if (TextUtils.isEmpty(mEtNotePublishTitle.getText())) {
            showCenterToast(R.string.az_note_no_title);
            return;
        }
        if (TextUtils.isEmpty(mEtNotePublishContent.getText())) {
            showCenterToast(R.string.az_note_no_content);
            return;
        }
        // Length is measured after trimming, so a body with 29 visible characters and surrounding
        // spaces still fails the 30-character minimum. 501 trimmed characters fail the maximum.
        if (getRealInputStr(mEtNotePublishContent).length() < 30) {
            showCenterToast(R.string.az_note_content_hint_desc_min);
            return;
        }
        if (getRealInputStr(mEtNotePublishContent).length() > 500) {
            showCenterToast(R.string.az_note_content_hint_desc_more);
            return;
        }
        if (mPhotoList == null || mPhotoList.isEmpty()) {
            showCenterToast(R.string.az_note_no_photo);
            return;
        }
        if (labelModels.isEmpty()) {
            showCenterToast(R.string.az_cpt_ar_video_label_select);
            return;
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(NotePublishActivity.this);
        }

        // The loading dialog is hidden in both fail callbacks. On success the activity finishes
        // instead.
        mDialogUtil.showLoadingDialog();
        BaseUseCase<MagicEditorRepository, NotePublishUseCase.Req, NotePublishUseCase.Callback, String> buc = new NotePublishUseCase();
        NotePublishUseCase.Req req = new NotePublishUseCase.Req();
        req.title = mEtNotePublishTitle.getText().toString();
        req.description = mEtNotePublishContent.getText().toString();
        req.productCode = productCode;
        req.venderCode = venderCode;
        req.productImg = productImg;
        req.productText = productText;

        //图集
        List<String> images = new ArrayList<>();
        // Copies the list and drops the first entry: [A, B, C] gives pictures [B, C] with A as the
        // cover, and a single photo gives an empty picture list.
        images.addAll(mPhotoList);
        images.remove(0);
        req.pictures = images;


        //封面
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            req.coverPic = mPhotoList.get(0);
            // The cover size comes from the bitmap that BitmapUtil returns for the first local
            // path, given the screen width. When there is no local path or decoding yields null,
            // coverPicWidth and coverPicHeight are not set.
            if (mPhotoListLocal != null && !mPhotoListLocal.isEmpty()) {
                String localPath = mPhotoListLocal.get(0);
                float desiredWidth = getResources().getDisplayMetrics().widthPixels;

                Bitmap localPic = BitmapUtil.getViewBitmap(localPath, desiredWidth);
                if (localPic != null) {
                    int width = localPic.getWidth();
                    int height = localPic.getHeight();
                    req.coverPicWidth = "" + width;
                    req.coverPicHeight = "" + height;
                }
            }
        }

        req.tags = labelModels;
        buc.execute(req, new NotePublishUseCase.Callback() {
            @Override
            public void publishNoteFail(String content) {
                // Shows the server's message after the failure text and hides the loading dialog,
                // so the user can correct the input and publish again.
                Toaster.showMessage(getApplicationContext(), "发布失败 " + content);
                if (mDialogUtil != null) {
                    mDialogUtil.hideLoading();
                }
            }

            @Override
            public void publishNoteSuccess() {
                // Opens the product's content list and then closes this screen.
                Toaster.showMessage(getApplicationContext(), "发布成功");
                jump2ContentList();
                finish();
            }

            @Override
            public void publishNoteFail() {
                Toaster.showMessage(getApplicationContext(), "发布失败");
                if (mDialogUtil != null) {
                    mDialogUtil.hideLoading();
                }
            }
        });

    }

    /**
     * 跳转到内容列表
     */
    private void jump2ContentList() {
        // The extra keys here (product_code, supplier_code and so on) differ from the keys this
        // activity reads for itself.
        Intent mIntent = new Intent(this, ContentListActivity.class);
        mIntent.putExtra("product_code", productCode);
        mIntent.putExtra("product_img", productImg);
        mIntent.putExtra("product_name", productText);
        mIntent.putExtra("supplier_code", venderCode);
        startActivity(mIntent);
    }


    /**
     * 笔记标题输入
     */
    TextWatcher mTitleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int inputLength = s.length();

            mTvNoteTitleInputLengthTip.setText(MessageFormat.format("{0}/{1}", Math.min(inputLength, MAX_INPUT_TITLE), MAX_INPUT_TITLE));
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String tempInput = s.toString().trim();
                // Past 20 trimmed characters, the title is replaced by its first 20 trimmed
                // characters and the cursor moves to the end. The setText call runs this watcher
                // again, but the length is now 20, so it does not loop.
                if (getRealInputStr(mEtNotePublishTitle).length() > MAX_INPUT_TITLE) {
                    showCenterToast(R.string.az_note_title_hint_desc_more);
                    String temp = tempInput.substring(0, MAX_INPUT_TITLE);
                    mEtNotePublishTitle.setText(temp);
                    mEtNotePublishTitle.setSelection(temp.length());
                }
            } catch (Exception e) {
                // Any exception is printed instead of thrown, so a bad edit cannot crash the text
                // watcher.
                e.printStackTrace();
            }
        }
    };


    /**
     * 笔记内容输入
     */
    TextWatcher mContentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count is the raw length, spaces included, and is passed to MessageFormat as a
            // String so no digit grouping is added; the red span then covers exactly the digits,
            // for example "512" in "512/500".
            String modifyEditContent = String.valueOf(s.length());
            if (s.length() > MAX_INPUT_CONTENT) {
                // The toast appears only when this change inserted characters, so deleting text
                // while still over the limit does not repeat it.
                if (count > 0) {
                    Toaster.showMessage(NotePublishActivity.this, "当前导购内容字数已超出限制");
                }
                SpannableString spannableString = new SpannableString(MessageFormat.format("{0}/{1}", modifyEditContent, MAX_INPUT_CONTENT));
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, modifyEditContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNoteInputLengthTip.setText(spannableString);
            } else {
                mTvNoteInputLengthTip.setText(MessageFormat.format("{0}/{1}", modifyEditContent, MAX_INPUT_CONTENT));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The clear button is enabled exactly when the body has any text, spaces included.
                if (TextUtils.isEmpty(mEtNotePublishContent.getText())) {
                    mBtnNoteClearContent.setEnabled(false);
                    mBtnNoteClearContent.setBackgroundResource(R.drawable.az_bg_btn_clear_disable);
                } else {
                    mBtnNoteClearContent.setEnabled(true);
                    mBtnNoteClearContent.setBackgroundResource(R.drawable.az_bg_btn_clear);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 打开相册选择图片
     *
     * @param selectType 选择类型，当前未传给相册页
     */
    private void selectCoverAndPhoto(int selectType) {
        // Opens the gallery on tab 0; the picked path comes back to onActivityResult under
        // SELECT_TEMPLATE_REQUEST_CODE.
        Intent intent = new Intent(this, AlbumGalleryActivity.class);
        //相册默认定位到的 tab
        intent.putExtra("default_page", 0);
        startActivityForResult(intent, SELECT_TEMPLATE_REQUEST_CODE);
    }


    /**
     * 刷新封面或者图集gridView
     */
    private void refreshCoverOrImageGridView(int selectType, String imageUrl) {
        // An empty URL changes nothing. Types 2 and 3 both append the URL and hand the whole list
        // to the adapter, and any other type adds nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (selectType == 2) {
            if (mPhotoList == null) {
                mPhotoList = new ArrayList<>();
            }
            mPhotoList.add(imageUrl);
            if (mPhotoAdapter != null) {
                mPhotoAdapter.setData(mPhotoList);
            }
        } else if (selectType == 3) {
            if (mPhotoList == null) {
                mPhotoList = new ArrayList<>();
            }
            mPhotoList.add(imageUrl);
            if (mPhotoAdapter != null) {
                mPhotoAdapter.setData(mPhotoList);
            }
        }
    }


    /**
     * selectType 选择相册需要关联
     *
     * @param imagePath 本地图片地址
     */
    private void uploadImg(final int selectType, String imagePath) {
        // An empty path returns before any dialog is shown. Otherwise the file is uploaded under
        // its own name while a progress dialog is visible.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(this);
        }
        mDialogUtil.showDialogWithText("正在上传图片");

        BaseUseCase<MagicEditorRepository, PicUploadUseCase.Req, PicUploadUseCase.Callback, String> buc = new PicUploadUseCase(new UnUseResControlOwner());
        File file = new File(imagePath);
        PicUploadUseCase.Req req = new PicUploadUseCase.Req(file, file.getName());
        buc.execute(req, new PicUploadUseCase.Callback() {
            @Override
            public void success(String imageUrl) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "image upload response success:::imageUrl===" + imageUrl);
                }
                // The dialog is hidden before the grid refresh. The local path is recorded after
                // the URL, in the same callback.
                if (mDialogUtil != null && mDialogUtil.isShowLoading()) {
                    mDialogUtil.hideLoading();
                }

                refreshCoverOrImageGridView(selectType, imageUrl);
                if (mPhotoListLocal == null) {
                    mPhotoListLocal = new ArrayList<>();
                }
                mPhotoListLocal.add(imagePath);

            }

            @Override
            public void fail(Throwable throwable) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "image upload failer");
                }
                if (mDialogUtil != null && mDialogUtil.isShowLoading()) {
                    mDialogUtil.hideLoading();
                }
                // A failed upload changes neither list, so the user can simply pick the photo
                // again.
                showCenterToast(R.string.az_cpt_ar_video_upload_failer_tip1);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result with no imagePath passes null on, and uploadImg then returns at once. A
        // missing selectType defaults to 2, which refreshCoverOrImageGridView accepts.
        if (resultCode == RESULT_OK && requestCode == SELECT_TEMPLATE_REQUEST_CODE) {
            if (data != null) {
                String imagePath = null;
                if (data.hasExtra("imagePath")) {
                    imagePath = data.getStringExtra("imagePath");
                }
                int selectType = 2;
                if (data.hasExtra("selectType")) {
                    selectType = data.getIntExtra("selectType", 2);
                }

                uploadImg(selectType, imagePath);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_LABEL) {
            // The picker returns the full selection, so the old labels are replaced rather than
            // merged; a null extra leaves them unchanged.
            ArrayList<LabelModel> mCurrentSelectLabel = (ArrayList<LabelModel>) data.getSerializableExtra("model");
            if (mCurrentSelectLabel != null) {
                labelModels.clear();
                labelModels.addAll(mCurrentSelectLabel);
                if (snArVideoTagAdapter != null) {
                    snArVideoTagAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishCheck();
    }


    private void finishCheck() {
        // When loading is visible, a back press only hides the dialog and stays on the screen.
        // Otherwise a confirm dialog is shown if there is a non-blank title or body, any photo or
        // any label, and the screen closes directly only when all of them are empty.
        if (mDialogUtil != null && mDialogUtil.isShowLoading()) {
            mDialogUtil.hideLoading();
            return;
        }
        if (!TextUtils.isEmpty(getRealInputStr(mEtNotePublishTitle)) || !TextUtils.isEmpty(getRealInputStr(mEtNotePublishContent))
                || (mPhotoList != null && !mPhotoList.isEmpty()) || !labelModels.isEmpty()) {
            showDialog();
        } else {
            finish();
        }
    }

    private String getRealInputStr(EditText editText) {
        // Returns the trimmed text, which is "" when the field holds only whitespace.
        String tmp = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(tmp)) {
            return tmp;
        } else {
            return "";
        }
    }


    private void showCenterToast(@StringRes int strRes) {
        // Uses the application context so the toast does not depend on this activity's window.
        Toaster.showMessage(getApplicationContext(), strRes);
    }

    /**
     * Writes the four extras under the same keys that initData reads.
     */
    public static void start(Context mContext, String productCode, String venderCode, String productImg, String productText) {
        Intent mIntent = new Intent(mContext, NotePublishActivity.class);
        mIntent.putExtra("productCode", productCode);
        mIntent.putExtra("venderCode", venderCode);
        mIntent.putExtra("productImg", productImg);
        mIntent.putExtra("productText", productText);
        mContext.startActivity(mIntent);
    }


    /**
     * 返回时弹出是否确认关闭
     */

    private void showDialog() {
        // The left button only dismisses the dialog. The right one dismisses it and finishes the
        // activity. dismissAllowingStateLoss lets the dismissal go through even after the
        // activity's state has been saved.
        dialog = new CustomDialog.Builder()
                .setTitle("是否确认返回，内容将不会保存?")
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
                }).setCancelable(true).create();
        showDialog(dialog);

    }


    /**
     * 点埋点
     */
    private void setClickEvent(String params) {
        // The page and module codes are fixed here; callers pass only the element code.
        SNPMUtil.setClickEvent("MSOP054003", "MSOP054003A", params);
    }

}
