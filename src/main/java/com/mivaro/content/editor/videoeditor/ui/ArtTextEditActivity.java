/*
 * Lets the user lay art-text templates over a background picture and hands back a saved composite
 * image. A caller opens it through start with the picture size and path, and onCreate builds the
 * views, queries the template list into the grid and sets the background. Tapping a grid item
 * downloads that template's fonts behind a loading dialog. When the download completes, a message
 * to mHandler parses the template into a new item that is added to both mArtTextList and the
 * container. Tapping an item's text opens an edit dialog, and either done button renders the
 * container to a file and returns its path as the result.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.ArtTextAdapter;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;
import com.mivaro.content.editor.videoeditor.task.QueryArtTextUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateDownDialog;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateTextEditDialog;
import com.mivaro.content.editor.videoeditor.util.ArtTextUtils;
import com.mivaro.content.editor.videoeditor.util.BitmapUtil;
import com.mivaro.content.editor.videoeditor.util.FontDownloadHelper;
import com.mivaro.content.editor.videoeditor.view.sticker.ArtTextEditView;
import com.mivaro.content.editor.videoeditor.view.sticker.ArtTextItemView;
import com.mivaro.content.editor.videoeditor.view.sticker.ArtTextViewContainer;
import com.mivaro.content.editor.videoeditor.view.sticker.StickerViewSaveUtils;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerPhotoBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ArtTextEditActivity
 * @Description 艺术文字编辑
 */
public class ArtTextEditActivity extends BaseSupportFragmentActivity {

    private static final String TAG = "ArtTextEditActivity";
    private ImageView ivBack;
    private TextView tvNext;
    private ImageView ivPic;
    private ImageView ivReset, ivNext;
    private LinearLayout llReset;
    private GridView gvArtText;
    private ArtTextAdapter mAdapter;

    /**
     * Output size for the saved image, taken from the launch intent; it stays 0 if the extra is
     * absent.
     */
    private int mImageWidth;
    private int mImageHeight;
    private String mImagePath;

    /**
     * Screen width in pixels, read in initView and used when decoding the picture returned to
     * onActivityResult.
     */
    private float withDisplay;

    private ArrayList<ArtTextTemplateBean.ArtTextTemplateData> mDataList = new ArrayList<>();

    private List<StickerBaseBean> mArtTextList;

    private ArtTextViewContainer mContainer;

    /**
     * Grid position of the chosen template; -1 means nothing is chosen, and loadTemplateFont
     * returns early for any index outside mDataList.
     */
    private int mCurSelIndex = -1;

    private ArtTextTemplateBean.ArtTextTemplateData mSelectData;

    private FontDownloadHelper fontDownloadHelper;
    /**
     * Font path that the current fontDownloadHelper was built for, so loadTemplateFont can reuse
     * the helper for the same path and replace it for another.
     */
    private String fontDownloadPath;
    /**
     * Created lazily on the first template tap and reused for every later download.
     */
    private TemplateDownDialog downDialog;

    /**
     * Cell width for the four-column grid: screen width less 84dp, split four ways. For example, a
     * 1080px screen where 84dp is 252px gives (1080 - 252) / 4 = 207.
     */
    private int getItemSize() {
        return (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 84.0F)) / 4;
    }

    private void initData() {
        // Each extra is read only if present, so a missing one keeps the field's default (0 or
        // null). setImageBg then skips an empty path.
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("picWidth")) {
                mImageWidth = intent.getIntExtra("picWidth", 0);
            }

            if (intent.hasExtra("picHeight")) {
                mImageHeight = intent.getIntExtra("picHeight", 0);
            }

            if (intent.hasExtra("path")) {
                mImagePath = intent.getStringExtra("path");
            }
            // Relies on initView having run first, since setImageBg does nothing while mContainer
            // is null.
            setImageBg(mImagePath);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Borders are hidden before saving so they are not rendered into the picture. The
                // result carries the saved path under "corpPath" with RESULT_OK.
                mContainer.hideArtTextBorder();
                String path = StickerViewSaveUtils.saveStickerViewToFile(mContainer, mImageWidth, mImageHeight);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("corpPath", path);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save-and-return path as the ivNext button.
                mContainer.hideArtTextBorder();
                String path = StickerViewSaveUtils.saveStickerViewToFile(mContainer, mImageWidth, mImageHeight);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("corpPath", path);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every art-text item from the container; mArtTextList is left as it
                // is.
                if (mContainer != null) {
                    mContainer.clearAllArtText();
                }
            }
        });

        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContainer != null) {
                    mContainer.clearAllArtText();
                }
            }
        });

        gvArtText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onArtTextSelect(position);
            }
        });
    }

    private void initView() {
        withDisplay = getResources().getDisplayMetrics().widthPixels;
        ivBack = findViewById(R.id.img_back);
        tvNext = findViewById(R.id.tv_merge);
        ivPic = findViewById(R.id.iv_pic);

        ivReset = findViewById(R.id.iv_reset);
        ivNext = findViewById(R.id.iv_next);
        llReset = findViewById(R.id.ll_reset);

        // Item width comes from getItemSize so the adapter can size its cells to four per row.
        gvArtText = findViewById(R.id.gv_arttext);
        mAdapter = new ArtTextAdapter(this, getItemSize());
        gvArtText.setAdapter(mAdapter);

        mContainer = findViewById(R.id.atv_container);
        // Container text taps go to mArtTextEditListener, which opens the text edit dialog.
        mContainer.setArtTextEditListener(mArtTextEditListener);
        initListener();
        // Starts the template query as soon as views exist; the grid stays as the adapter was
        // built until the success callback refreshes it.
        requestData();
    }

    /**
     * Downloads every font a template needs, then hands off to mHandler to place it. A null
     * template or detail, or an empty text list, dismisses any loading dialog and returns without
     * adding anything. Otherwise the dialog stays up until onDownComplete.
     */
    private void loadTemplateFont() {
        if (mCurSelIndex < 0 || mCurSelIndex >= mDataList.size()) {
            return;
        }
        ArtTextTemplateBean.ArtTextTemplateData data = mDataList.get(mCurSelIndex);
        if (data == null || data.detail == null) {
            // Dismisses only a dialog that is showing and only while the activity is not
            // finishing, so state is not changed on a dying activity.
            if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !isFinishing()) {
                downDialog.dismissAllowingStateLoss();
            }
            return;
        }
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
        downDialog.showLoading(getFragmentManager());
        final List<ArtTextTemplateBean.TextDetail> texts = data.detail.texts;
        if (null == texts || texts.isEmpty()) {
            if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !isFinishing()) {
                downDialog.dismissAllowingStateLoss();
            }
            return;
        }
        // A helper built for another font path is cancelled and released before a new one is made.
        // A helper for the same path is kept and receives this template's fonts as well.
        if (fontDownloadHelper != null && !TextUtils.equals(fontDownloadPath, data.detail.fontPath)) {
            fontDownloadHelper.cancelDownload();
            fontDownloadHelper.release();
            fontDownloadHelper = null;
        }
        if (fontDownloadHelper == null) {
            fontDownloadPath = data.detail.fontPath;
            fontDownloadHelper = new FontDownloadHelper(this, data.detail.fontPath);
            fontDownloadHelper.setOnFontDownListener(new FontDownloadHelper.OnFontDownListener() {
                @Override
                public void onDownComplete() {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "loadTemplateFont is complete");
                    }
                    if ((downDialog != null) && downDialog != null && !isFinishing()) {
                        downDialog.dismissAllowingStateLoss();
                    }

                    // The handler reads the template from mDataList at mCurSelIndex, not from this
                    // bundle, so a tap made during the download changes which template gets added.
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle data = new Bundle();
                    data.putSerializable("templateData", mSelectData);
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onProcess(int downNum, int totalNum) {
                    if (downNum > totalNum) {
                        downNum = totalNum;
                    }
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "loadTemplateFont onProcess：downNum:" + downNum + ",totalNum:" + totalNum);
                    }
                    if (downDialog != null) {
                        downDialog.setTipMsg(MessageFormat.format("正在下载素材{0}/{1}", downNum, totalNum));
                    }
                }

            });
        }

        // Queues one font per text entry, so a template with three texts adds three fonts before
        // startDownload.
        for (ArtTextTemplateBean.TextDetail font : texts) {
            fontDownloadHelper.addDownloadFont(font.font);
        }
        fontDownloadHelper.startDownload();
    }

    /**
     * Rejects positions past the end of the list, and a null list, before recording the selection.
     * loadTemplateFont re-checks the index against mDataList.
     */
    private void onArtTextSelect(int position) {
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        mCurSelIndex = position;
        loadTemplateFont();
    }


    /**
     * Created with no Looper argument while the activity is built, so messages are handled on that
     * thread's looper. The container is therefore changed there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mArtTextList == null) {
                    mArtTextList = new ArrayList<>();
                }
                // The new item's index equals the list size before adding, so the first template
                // added gets 0 and the second gets 1, matching its position in mArtTextList.
                int index = mArtTextList.size();
                mArtTextList.add(ArtTextUtils.getParseData(mDataList.get(mCurSelIndex), index));
                mContainer.setArtTextData(ArtTextUtils.getParseData(mDataList.get(mCurSelIndex), index));
            }
        }
    };

    private ArtTextEditView.ArtTextEditListener mArtTextEditListener = new ArtTextEditView.ArtTextEditListener() {
        @Override
        public void onTextClick(final int itemIndex, final int textIndex, String orgText, String hint, int maxLength) {
            // Text equal to the hint is passed as empty, so the dialog does not open prefilled
            // with the hint itself.
            TemplateTextEditDialog dialog = new TemplateTextEditDialog();
            String orgT = orgText;
            if (TextUtils.equals(orgText, hint)) {
                orgT = "";
            }
            dialog.setContent(orgT, hint, maxLength);
            dialog.setEditListener(new TemplateTextEditDialog.EditListener() {
                @Override
                public void result(final String result) {
                    // The result is applied through runOnUiThread so the container changes on the
                    // main thread whatever thread the dialog calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContainer != null) {
                                mContainer.updateText(itemIndex, textIndex, result);
                            }
                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    };

    /**
     * Keeps the beans in mArtTextList in step with the on-screen items: position, removal, scale,
     * rotation and text. Each callback ignores an index outside the list or a null entry.
     */
    private ArtTextItemView.ArtTextItemListener mArtTextListener = new ArtTextItemView.ArtTextItemListener() {
        @Override
        public void onItemPositionChange(int curPosition, int leftX, int leftY) {
            if (mArtTextList != null && mArtTextList.size() > curPosition && mArtTextList.get(curPosition) != null) {
                mArtTextList.get(curPosition).leftX = leftX;
                mArtTextList.get(curPosition).leftY = leftY;
            }
        }

        @Override
        public void onItemRemove(final int index) {
            // Removal shifts later items down, so removing 1 from [0, 1, 2] leaves the former item
            // 2 at index 1.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mArtTextList != null && index < mArtTextList.size()) {
                        mArtTextList.remove(index);
                    }
                }
            });
        }

        @Override
        public void onScale(int index, float scale) {
            // The cast requires each entry to be an ArtTextTemplateData; any other StickerBaseBean
            // subtype would throw ClassCastException.
            if (mArtTextList != null && mArtTextList.size() > index && mArtTextList.get(index) != null) {
                ((ArtTextTemplateBean.ArtTextTemplateData) mArtTextList.get(index)).scale = scale;
            }
        }

        @Override
        public void onRotate(int index, float rotate) {
            if (mArtTextList != null && mArtTextList.size() > index && mArtTextList.get(index) != null) {
                ((ArtTextTemplateBean.ArtTextTemplateData) mArtTextList.get(index)).rotation = rotate;
            }
        }

        @Override
        public void onTextClick(final int itemIndex, final int textIndex, String orgText, String hint, int maxLength) {
            TemplateTextEditDialog dialog = new TemplateTextEditDialog();
            String orgT = orgText;
            if (TextUtils.equals(orgText, hint)) {
                orgT = "";
            }
            dialog.setContent(orgT, hint, maxLength);
            dialog.setEditListener(new TemplateTextEditDialog.EditListener() {
                @Override
                public void result(final String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Writes the edited text into the bean's detail; textIndex must be a
                            // valid position in detail.texts.
                            if (mArtTextList != null && mArtTextList.size() > itemIndex && mArtTextList.get(itemIndex) != null) {
                                ((ArtTextTemplateBean.ArtTextTemplateData) mArtTextList.get(itemIndex)).detail.texts.get(textIndex).text = result;
                            }
                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    };

    /**
     * Turns one template into sticker beans: a photo bean for the foreground image first, then one
     * label bean per text entry. A null template or detail gives an empty list.
     */
    private List<StickerBaseBean> parseStickerBean(ArtTextTemplateBean.ArtTextTemplateData data) {

        final List<StickerBaseBean> beans = new ArrayList<>();
        if (data == null || data.detail == null) {
            return beans;
        }
        StickerPhotoBean photoBean = new StickerPhotoBean();
        photoBean.type = 2;
        photoBean.x = -1;
        photoBean.y = -1;
        photoBean.height = data.detail.templateHeight;
        photoBean.width = data.detail.templateWidth;
        photoBean.transparency = "1";
        photoBean.photoPath = data.detail.foregroundImgUrl;
        beans.add(photoBean);

        // Every label is sized to the whole template, and the template text becomes the label's
        // hint rather than its content.
        for (ArtTextTemplateBean.TextDetail item : data.detail.texts) {
            StickerLabelBean bean = new StickerLabelBean();
            bean.type = 4;
            bean.leftX = item.leftX;
            bean.leftY = item.leftY;
            bean.centerY = 0;
            bean.height = data.detail.templateHeight;
            bean.width = data.detail.templateWidth;
            bean.maxHeight = data.detail.templateHeight;
            bean.maxWidth = data.detail.templateWidth;
            bean.hint = item.text;
            bean.font = item.font;
            bean.fontSize = item.fontSize;
            bean.color = item.color;
            bean.range = item.range;
            bean.rangeMax = item.rangeMax;
            bean.rangeMin = item.rangeMin;
            bean.rotate = item.rotate;
            // Label transparency comes from the template value, while the photo layer above uses
            // the fixed "1".
            bean.transparency = String.valueOf(item.transparency);
            beans.add(bean);
        }
        return beans;
    }

    private void requestData() {
        QueryArtTextUseCase useCase = new QueryArtTextUseCase();
        QueryArtTextUseCase.Req req = new QueryArtTextUseCase.Req();
        useCase.execute(req, new QueryArtTextUseCase.Callback() {
            @Override
            public void queryArtTextSuccess(final ArtTextTemplateBean artTextBean) {
                // On success the list is replaced on the main thread, and the adapter is refreshed
                // so the grid shows the new templates. A null response, a network error or a
                // failure leaves mDataList as it was.
                if (artTextBean != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // artTextBean.data may be null; onArtTextSelect checks for a null list
                            // before indexing it.
                            mDataList = artTextBean.data;
                            mAdapter.refreshData(mDataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void queryArtTextNetError(String msg) {

            }

            @Override
            public void queryArtTextFail(String msg) {

            }
        });
    }

    /**
     * An empty path, or a container that is not yet built, leaves the background unchanged.
     */
    private void setImageBg(String path) {
        if (!TextUtils.isEmpty(path) && mContainer != null) {
            mContainer.setBackground(path);
        }
    }

    /**
     * Packs the extras that initData reads. The saved path returns to the caller's
     * onActivityResult under "corpPath" with the given requestCode.
     */
    public static void start(Activity activity, int imageWidth, int imageHeight, String mImagePath, int requestCode) {
        Intent intent = new Intent(activity, ArtTextEditActivity.class);
        intent.putExtra("picWidth", imageWidth);
        intent.putExtra("picHeight", imageHeight);
        intent.putExtra("path", mImagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 101 with RESULT_OK: it takes the returned path, decodes it
        // against the screen width and shows the bitmap in ivPic.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                mImagePath = data.getStringExtra("corpPath");
                if (!TextUtils.isEmpty(mImagePath)) {
                    Bitmap bitmap = BitmapUtil.getViewBitmap(mImagePath, withDisplay);
                    if (bitmap != null) {
                        ivPic.setImageBitmap(bitmap);
                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initData, because initData sets the background on the
        // container that initView looks up.
        setContentView(R.layout.az_activity_arttext_edit);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing a download and cancels and releases the font helper owned
        // by this activity.
        if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !isFinishing()) {
            downDialog.dismissAllowingStateLoss();
        }
        if (fontDownloadHelper != null) {
            fontDownloadHelper.cancelDownload();
            fontDownloadHelper.release();
        }
    }
}
