/*
 * Lets the user pick one frame of a video as its cover, lay art-text templates over it, and hand
 * the resulting image back to MagicEditorInitHelper. onCreate builds the views, then initData
 * reads the video path and start position from the intent, starts frame extraction (local file or
 * remote URL) and queries the template list. Frame results and finished font downloads both arrive
 * as messages on PublishHandler and are handled in handleMessage on the main thread. Picking a
 * template downloads its fonts before the overlay is added, and completing the cover either saves
 * a cached frame or snapshots the overlay container.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.ArtTextAdapter;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean.ArtTextTemplateData;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean.TextDetail;
import com.mivaro.content.editor.videoeditor.task.QueryArtTextUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateDownDialog;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateTextEditDialog;
import com.mivaro.content.editor.videoeditor.util.ArtTextUtils;
import com.mivaro.content.editor.videoeditor.util.FontDownloadHelper;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;
import com.mivaro.content.editor.videoeditor.util.VideoFrameTools;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;
import com.mivaro.content.editor.videoeditor.view.VideoCoverChooseEditView;
import com.mivaro.content.editor.videoeditor.view.sticker.ArtTextEditView;
import com.mivaro.content.editor.videoeditor.view.sticker.ArtTextItemView;
import com.mivaro.content.editor.videoeditor.view.sticker.ArtTextViewContainer;
import com.mivaro.content.editor.videoeditor.view.sticker.StickerViewSaveUtils;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频封面选择
 */
public class VideoCoverEditActivity extends BaseSupportFragmentActivity {

    /**
     * Message code for a ready frame list; the literal 0 is used as the code for a finished
     * template font download.
     */
    private static final int MSG_GET_VIDEO_FRAME_SUCCESS = 1;
    private static final String TAG = "VideoCoverEditActivity";
    private String mVideoPath;
    private VideoCoverChooseEditView mCoverChooseView;
    /**
     * Cover frame index from the intent, clamped to at least 0 in initData; it is only preselected
     * once it is below the loaded frame count.
     */
    private int mCurSelCoverPosition;
    /**
     * Built in initData with a timestamp folder per launch and a trailing "/", so appending index
     * + ".bmp" gives each frame's file path.
     */
    private String mPicDir;
    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private Handler mHandler = new PublishHandler(this);
    /**
     * Holds the activity weakly so a queued message cannot keep a destroyed activity alive; if it
     * has been collected the message is dropped.
     */
    private static class PublishHandler extends Handler {

        WeakReference<VideoCoverEditActivity> mReference;

        PublishHandler(VideoCoverEditActivity videoPublishActivity) {
            mReference = new WeakReference<>(videoPublishActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoCoverEditActivity activity = mReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread. For a frame result, msg.obj carries the frame count as a boxed
     * Integer. In dynamic mode the view gets only the video path and count; otherwise it also gets
     * the list of frame file paths.
     */
    public void handleMessage(Message msg) {
        if (msg.what == MSG_GET_VIDEO_FRAME_SUCCESS) {
            hideLoadingView();
            frameCount = (int) msg.obj;
            if (isDynamicLoading) {
                mCoverChooseView.showCoverList(mVideoPath, frameCount);
            } else {
                mCoverChooseView.showCoverList(mVideoPath, mPicList, frameCount);
            }

            // Example: a start position of 30 with a 25-frame video leaves no cover preselected.
            if (mCurSelCoverPosition < frameCount) {
                mCoverChooseView.showSelectCover(mCurSelCoverPosition);
            }
        } else if (msg.what == 0) {
            if (mArtTextList == null) {
                mArtTextList = new ArrayList<>();
            }
            // The new overlay's index is the list size, e.g. 2 when two texts already exist, so
            // later rotate, scale and move callbacks can find its entry by index.
            int artTextIndex = mArtTextList.size();
            mArtTextList.add(ArtTextUtils.getParseData(mDataList.get(mCurSelIndex), artTextIndex));
            mContainer.setArtTextData(ArtTextUtils.getParseData(mDataList.get(mCurSelIndex), artTextIndex));
        }
    }

    /**
     * Shared by both frame paths: set here from the handler, and before that by the remote success
     * callback.
     */
    private int frameCount = 0;
    /**
     * In dynamic mode only the frame count is read, on a new thread, and the view fetches frames
     * itself. Otherwise frames are written into mPicDir as index-named bitmaps and the message is
     * sent when the last index reports in. Example: 3 frames add 0.bmp, 1.bmp and 2.bmp under
     * mPicDir and send the message on index 2.
     */
    private void getVideoFrameList() {
        showLoadingView();
        if (isDynamicLoading) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.obj = VideoUtil.getVideoFrameCount(mVideoPath);
                    msg.what = MSG_GET_VIDEO_FRAME_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            // Cleared first so a repeated call does not append a second copy of every path.
            if (mPicList == null) {
                mPicList = new ArrayList<>();
            } else {
                mPicList.clear();
            }
            // This local shadows the field; the field gets its value only when the handler reads
            // the message.
            final int frameCount = VideoUtil.getVideoFrameCount(mVideoPath);
            VideoFrameTools.getInstance().getFrames(mVideoPath, mPicDir, 0, -1, frameCount, new VideoFrameTools.VideoFrameToolListener() {
                @Override
                public void videoFrame(int index, int total) {
                    if (index < frameCount) {
                        mPicList.add(mPicDir + index + ".bmp");
                    }
                    if (index == frameCount - 1) {
                        Message msg = Message.obtain();
                        msg.obj = frameCount;
                        msg.what = MSG_GET_VIDEO_FRAME_SUCCESS;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Remote video frames: on failure only the loading view is hidden on the UI thread; on success
     * the path list replaces mPicList and the count is posted like a local result.
     */
    private void getInternetVideoFrame() {
        showLoadingView();
        VideoUtil.getInternetFrameList(this, mVideoPath, new VideoUtil.GetInternetVideoCallback() {
            @Override
            public void getFrameFail(String message) {
                Log.e("VideoCoverActivity", "get frame fail, " + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
            }

            @Override
            public void getFrameSuccess(List<String> list) {
                // On an empty list no message is sent, so the loading view shown above
                // is not hidden from here.
                if (list != null && list.size() > 0) {
                    frameCount = list.size();
                    mPicList.clear();
                    mPicList.addAll(list);
                    Message msg = Message.obtain();
                    msg.obj = frameCount;
                    msg.what = MSG_GET_VIDEO_FRAME_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Four grid columns across the screen width minus 84dp; e.g. a 1080px screen where 84dp is
     * 252px gives (1080 - 252) / 4 = 207px.
     */
    private int getItemSize() {
        int size = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 84)) / 4;
        return size;
    }

    /**
     * -1 means no template picked yet; loadTemplateFont ignores any index outside mDataList.
     */
    private int mCurSelIndex = -1;
    /**
     * Created on the first finished font download; each entry mirrors one overlay's rotation,
     * scale and position.
     */
    private List<StickerBaseBean> mArtTextList;
    private ArtTextAdapter mAdapter;
    private GridView gvArtText;
    private ArtTextViewContainer mContainer;
    private LinearLayout llReset;
    private FontDownloadHelper fontDownloadHelper;
    private String fontDownloadPath;
    /**
     * initData sets this to false in both of its branches whenever a video path is present, so it
     * stays true only when the path is empty and no frames are loaded.
     */
    private boolean isDynamicLoading = true;
    private TemplateDownDialog downDialog;
    /**
     * Replaced as a whole by the query result, which is also what the grid adapter shows.
     */
    private ArrayList<ArtTextTemplateData> mDataList = new ArrayList<>();
    private List<String> mPicList = new ArrayList<>();
    /**
     * The layout must be set before initView, since initView looks up every view and starts data
     * loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.az_activity_video_cover_edit);
        initView();
        ARVideoManager.getInstance().addActivity(this);
    }

    /**
     * Wires the cover chooser, template grid, overlay container and reset button. Cancel closes
     * the screen, complete saves the chosen cover, and each picked frame becomes the container's
     * background. initData runs last because its results use views bound here.
     */
    private void initView() {
        mCoverChooseView = findViewById(R.id.video_cover_choose);
        mCoverChooseView.setOnCoverChooseListener(new VideoCoverChooseEditView.OnCoverChooseListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onComplete(int position) {
                mCurSelCoverPosition = position;
                onSelectCover(mCurSelCoverPosition);
            }

            @Override
            public void onPicSelect(String picPath) {
                setImageBg(picPath);
            }
        });

        llReset = findViewById(R.id.ll_reset);
        gvArtText = findViewById(R.id.gv_arttext);
        mAdapter = new ArtTextAdapter(this, getItemSize());
        gvArtText.setAdapter(mAdapter);

        mContainer = findViewById(R.id.atv_container);
        mContainer.setArtTextEditListener(mArtTextEditListener);

        // Clears the overlays in the container only; mArtTextList keeps its entries.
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

        initData();

    }

    /**
     * Only the upper bound is checked here; loadTemplateFont checks the range again.
     */
    private void onArtTextSelect(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mCurSelIndex = position;
            loadTemplateFont();
        }
    }

    /**
     * Shows the download dialog, queues the font of each text in the chosen template and starts
     * the download. On completion the dialog is dismissed and a code-0 message adds the overlay.
     * The dialog is created once and reused; its back and dismiss listeners do nothing.
     */
    private void loadTemplateFont() {
        if (mCurSelIndex >= 0 && mCurSelIndex < mDataList.size()) {
            ArtTextTemplateData artTextTemplateData = mDataList.get(mCurSelIndex);
            if (artTextTemplateData != null && artTextTemplateData.detail != null) {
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
                List<TextDetail> list = artTextTemplateData.detail.texts;
                // A template with no texts has no fonts to fetch, so the dialog closes and no
                // overlay is added.
                if (list == null || list.isEmpty()) {
                    if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !isFinishing()) {
                        downDialog.dismissAllowingStateLoss();
                    }
                    return;
                }
                // The helper is reused while the font path stays the same. A template with another
                // font path gets a new helper, so its fonts are fetched from its own path.
                if (fontDownloadHelper != null && !TextUtils.equals(fontDownloadPath, artTextTemplateData.detail.fontPath)) {
                    fontDownloadHelper.cancelDownload();
                    fontDownloadHelper.release();
                    fontDownloadHelper = null;
                }
                if (fontDownloadHelper == null) {
                    fontDownloadPath = artTextTemplateData.detail.fontPath;
                    fontDownloadHelper = new FontDownloadHelper(VideoCoverEditActivity.this, artTextTemplateData.detail.fontPath);
                    fontDownloadHelper.setOnFontDownListener(new FontDownloadHelper.OnFontDownListener() {
                        @Override
                        public void onProcess(final int downNum, final int totalNum) {
                            if (LogUtil.logEnabled) {
                                LogUtil.e(TAG, "loadTemplateFont onProcess：downNum:" + downNum + ",totalNum:" + totalNum);
                            }
                            if (downDialog != null) {
                                downDialog.setTipMsg(MessageFormat.format("正在下载素材{0}/{1}", downNum, totalNum));
                            }
                        }

                        @Override
                        public void onDownComplete() {
                            if (LogUtil.logEnabled) {
                                LogUtil.e(TAG, "loadTemplateFont is complete");
                            }
                            // Not dismissed while finishing, but the message below is still sent.
                            if (downDialog != null && downDialog != null && !isFinishing()) {
                                downDialog.dismissAllowingStateLoss();
                            }
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    });
                }
                // Each call queues the fonts again on the shared helper before starting it.
                for (TextDetail textDetail : list) {
                    fontDownloadHelper.addDownloadFont(textDetail.font);
                }
                fontDownloadHelper.startDownload();
            } else {
                if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !isFinishing()) {
                    downDialog.dismissAllowingStateLoss();
                }
                return;
            }
        }
    }

    /**
     * Templates are copied to storage before frames or template data are requested.
     */
    private void initData() {
        VideoFileUtil.copyTemplateToSdCard(this);
        //获取选择的视频路径
        mVideoPath = getIntent().getStringExtra("video_path");
        //获取选中的哪一帧
        mCurSelCoverPosition = getIntent().getIntExtra("video_cover_position", 0);
        if (mCurSelCoverPosition < 0) {
            mCurSelCoverPosition = 0;
        }

        //获取本地图片帧的地址(存储封面图片)
        mPicDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "content_ar_cover" +  File.separator + System.currentTimeMillis() + "/";

        // With an empty path no frames load and no loading view is shown, but templates are still
        // requested.
        if (!TextUtils.isEmpty(mVideoPath)) {
            // Any path containing "http" is treated as remote and fetched through VideoUtil;
            // anything else is read as a local file.
            if (mVideoPath.contains("http")) {
                isDynamicLoading = false;
                getInternetVideoFrame();
            } else {
                isDynamicLoading = false;
                //获取视频帧
                getVideoFrameList();
            }
        }
        requestData();
    }

    /**
     * The result is applied on the UI thread; a null result, failure or network error leaves the
     * grid as it was.
     */
    private void requestData() {
        new QueryArtTextUseCase().execute(new QueryArtTextUseCase.Req(),
                new QueryArtTextUseCase.Callback() {
                    @Override
                    public void queryArtTextSuccess(final ArtTextTemplateBean artTextBean) {
                        if (artTextBean != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDataList = artTextBean.data;
                                    mAdapter.refreshData(mDataList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void queryArtTextFail(String error) {

                    }

                    @Override
                    public void queryArtTextNetError(String error) {

                    }
                });
    }

    /**
     * Re-highlights the stored cover position in the chooser.
     */
    private void selectCover() {
        mCoverChooseView.showSelectCover(mCurSelCoverPosition);
    }

    /**
     * Empty paths are ignored, so the background keeps its last frame.
     */
    private void setImageBg(String imgPath) {
        if (!TextUtils.isEmpty(imgPath) && mContainer != null) {
            mContainer.setBackground(imgPath);
        }
    }

    /**
     * In dynamic mode the cached frame bitmap is written to a timestamp-named image file.
     * Otherwise the overlay container, with the frame as its background, is rendered at its
     * measured size after hiding text borders so they stay out of the image. The path and position
     * are then reported and the screen closes.
     */
    private void onSelectCover(final int position) {
        String coverPath = "";
        if (isDynamicLoading) {
            coverPath = CommonUtils.getImgFile(VideoCoverEditActivity.this,  VideoFrameCache.getInstance().getVideoFrameAt(mVideoPath, position) ,System.currentTimeMillis() + "");
        } else {
            if (mPicList == null || mPicList.size() < position) {
                finish();
            }
            mContainer.hideArtTextBorder();
            coverPath = StickerViewSaveUtils.saveStickerViewToFile(mContainer, mContainer.getMeasuredWidth(), mContainer.getMeasuredHeight());
        }
        MagicEditorInitHelper.getInstance().onVideoCoverSelect(coverPath, mCurSelCoverPosition);
        finish();
    }

    /**
     * Tapping a text opens an edit dialog; text equal to its hint opens empty so the placeholder
     * shows as a hint. The result is applied on the UI thread to the text at index and subIndex.
     */
    private ArtTextEditView.ArtTextEditListener mArtTextEditListener = new ArtTextEditView.ArtTextEditListener() {
        @Override
        public void onTextClick(final int index, final int subIndex, final String text, final String hint, final int maxLength) {
            TemplateTextEditDialog dialog = new TemplateTextEditDialog();
            dialog.setContent(TextUtils.equals(text, hint) ? "" : text, hint, maxLength);
            dialog.setEditListener(new TemplateTextEditDialog.EditListener() {
                @Override
                public void result(final String text) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContainer != null) {
                                mContainer.updateText(index, subIndex, text);
                            }
                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    };

    /**
     * Mirrors overlay edits into mArtTextList by index; an index past the list or a null entry is
     * ignored.
     */
    private ArtTextItemView.ArtTextItemListener mArtTextListener = new ArtTextItemView.ArtTextItemListener() {

        @Override
        public void onTextClick(final int index, final int subIndex, String text, String hint, int maxLength) {
            TemplateTextEditDialog dialog = new TemplateTextEditDialog();
            dialog.setContent(text, hint, maxLength);
            dialog.setEditListener(new TemplateTextEditDialog.EditListener() {
                @Override
                public void result(final String text) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "");

        }

        @Override
        public void onRotate(int index, float rotate) {
            if (mArtTextList != null && mArtTextList.size() > index && mArtTextList.get(index) != null) {
                ((ArtTextTemplateData)mArtTextList.get(index)).rotation = rotate;
            }
        }

        @Override
        public void onScale(int index, float scale) {
            if (mArtTextList != null && mArtTextList.size() > index && mArtTextList.get(index) != null) {
                mArtTextList.get(index).scale = scale;
            }
        }

        // Removal only posts an empty task, so mArtTextList keeps the removed entry.
        @Override
        public void onItemRemove(int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onItemPositionChange(int index, int leftX, int leftY) {
            if (mArtTextList != null && mArtTextList.size() > index && mArtTextList.get(index) != null) {
                mArtTextList.get(index).leftX = leftX;
                mArtTextList.get(index).leftY = leftY;
            }
        }
    };

    /**
     * Closes a showing download dialog unless finishing, and stops and frees the font helper so no
     * download continues after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downDialog != null && downDialog.isShowLoading() && downDialog != null && !isFinishing()) {
            downDialog.dismissAllowingStateLoss();
        }
        if (fontDownloadHelper != null) {
            fontDownloadHelper.cancelDownload();
            fontDownloadHelper.release();
        }
    }
}
