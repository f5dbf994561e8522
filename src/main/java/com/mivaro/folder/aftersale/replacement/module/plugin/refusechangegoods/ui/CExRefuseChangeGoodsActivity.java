/*
 * Screen where the user refuses an exchange by entering a reason of up to 200 characters and
 * attaching up to five photos and an optional video. Photos are uploaded as soon as they are
 * picked, and their server ids collect in uploadedImageIds. A video goes through UploadManager,
 * and after a successful upload its playable URL and screenshot are polled with QueryVideoUrlTask.
 * The submit button reads that shared state (uploadedImageIds, uploadInfo, videoUrl) to build a
 * CExRefuseChangeGoodsTask. On a "Y" reply the screen posts CExchangeDetailEvent and closes.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusechangegoods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.FileUtil;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.model.response.CExCommitResponse;
import com.mivaro.folder.aftersale.replacement.module.model.uploadimage.UploadImageResult;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusechangegoods.task.CExRefuseChangeGoodsTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model.VideoUrlResult;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task.QueryVideoUrlTask;
import com.mivaro.folder.aftersale.replacement.task.CExUploadImageTask;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.folder.aftersale.replacement.wiget.CEXMoreImagePicker;
import com.mivaro.folder.aftersale.replacement.wiget.CEXYTImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝换货
 */

public class CExRefuseChangeGoodsActivity extends CExchangeGoodsManageBaseActivity implements UploadManager.UpLoadManagerListener {

    /**
     * Server ids of uploaded photos, appended in the same order the photos are added to the
     * picker, so a picker position can be used to remove the matching id.
     */
    private List<String> uploadedImageIds;
    private String itemNo;
    private CEXYTImagePicker imagePicker;
    private EditText remarkEdit;
    private TextView wordCountView;
    /**
     * Set only after QueryVideoUrlTask returns an mp4 URL; reset to null when the video is deleted
     * or its upload fails.
     */
    private String videoUrl;
    private List<String> imagePaths;
    /**
     * Non-null from the moment UploadManager reports a successful upload; its pic_upload_url is
     * later overwritten with the server screenshot, which becomes the submitted cover image.
     */
    private UploadInfo uploadInfo;
    private final Handler handler = new Handler();
    private AjaxCallBack<CExCommitResponse> submitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            showGravityToast(getString(R.string.cegm_submit_fail));
        }

        @Override
        public void onSuccess(CExCommitResponse result) {
            super.onSuccess(result);
            stopProgressDialog();
            if (result != null) {
                // Only a return flag of exactly "Y" counts as success; any other flag shows the
                // server's error message and keeps the screen open.
                if ("Y".equals(result.getReturnFlag())) {
                    showGravityToast(getString(R.string.cegm_submit_success));
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    defaultFinish();
                } else {
                    showGravityToast(result.getErrorMsg());
                }
            } else {
                showGravityToast(getString(R.string.cegm_submit_fail));
            }
        }
    };

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_refuse_change_goods));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.addRightText(getString(R.string.cegm_submit), 15, getResources().getColor(R.color
                .cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank reason blocks submission; photos and video are optional.
                if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                    showGravityToast(R.string.cegm_please_fill_refuse_remark);
                } else {
                    setProgressDialog(false);
                    YunTaiNetTask task;
                    // The video variant is used only when both the upload record and the polled
                    // mp4 URL exist. A video that uploaded but whose URL query has not yet
                    // succeeded is left out.
                    if (uploadInfo != null && !TextUtils.isEmpty(videoUrl)) {
                        task = new CExRefuseChangeGoodsTask(itemNo, remarkEdit.getText().toString(),
                                uploadedImageIds, videoUrl, uploadInfo.getPic_upload_url(),
                                uploadInfo.getChannel_web_id(), getApplicationContext());
                    } else {
                        task = new CExRefuseChangeGoodsTask(itemNo, remarkEdit.getText().toString(),
                                uploadedImageIds, getApplicationContext());
                    }
                    task.setOnCallback(submitCallback);
                    task.start();
                }
            }
        });

    }

    private void checkAudioPermission() {
        // The picker's video option is enabled only once audio permission is confirmed; without it
        // only photos can be added.
        requestAudioPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                imagePicker.setHasVideoPermission(true);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_refusechangegoods;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        uploadedImageIds = new ArrayList<>();
        imagePaths = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras itemNo stays null, and the submit request then carries no itemNo key.
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
        checkAudioPermission();
    }

    @Override
    protected void initView() {
        initHeader();
        imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        wordCountView = (TextView) findViewById(R.id.tv_count);
        // Up to five media items, shown four per row.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setData(imagePaths);
        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {
            @Override
            public void onDelete(int position) {
                // A deleted position that matches the video entity clears all video state. Any
                // other position removes the photo id at that same index.
                if (imagePicker.getMediaEntity() != null && imagePicker.getMediaEntity().getPosition() == position) {
                    uploadInfo = null;
                    videoUrl = null;
                    imagePicker.setMediaEntity(null);
                } else {
                    uploadedImageIds.remove(position);
                }
            }

            @Override
            public void onSave(String filePath) {
                uploadImage(filePath);
            }

            @Override
            public void onSaveVideo(String filePath) {
                uploadVideo(filePath);
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For 37 typed characters the counter reads "37/200"; at 200 or more it turns red,
                // otherwise it stays gray.
                String part1 = s.length() + "/";
                String part2 = part1 + "200";
                if (remarkEdit.length() >= 200) {
                    CEUtility.setRedText(wordCountView, part1, part2);
                } else {
                    CEUtility.setGrayText(wordCountView, part1, part2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can handle results from the camera or gallery it launched.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts video-URL queries scheduled since the last successful upload; see retryOrFail for the
     * limit.
     */
    private int retryCount = 0;

    private void queryVideoDetail(String videoPath) {
        // An empty path closes the dialog opened by uploadVideo, because no listener callback will
        // follow.
        if (StringUtil.isEmpty(videoPath)) {
            stopProgressDialog();
            showGravityToast("路径异常");
            return;
        }
        // The file's own size is passed as the size limit.
        long limitSize = FileUtil.getVideoFileSize(videoPath);
        UploadManager.getInstance().getVideoDetailInfo(videoPath, limitSize);
    }

    @Override
    public void onAddUploadTask(UploadInfo uploadInfo, int taskState) {
        switch (taskState) {
            case 0:
                // Only a task whose state is 2 is switched to 1, started and persisted; other
                // states are left alone.
                if (uploadInfo.getState() == 2) {
                    uploadInfo.setState(1);
                    UploadManager.getInstance().uploadFile(uploadInfo);
                    UploadManager.getInstance().updateUpload(uploadInfo);
                }
                break;
            case 1:
                // UI work in the listener callbacks goes through runOnUiThread, so dialog and
                // toast calls reach the main thread whichever thread the manager calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast("上传失败");
                    }
                });
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast("该视频已经上传");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed queryVideoUrl, so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The upload state, if any, is persisted before the manager is torn down. Exceptions are
        // swallowed so teardown cannot crash the finishing activity.
        try {
            if (uploadInfo != null) {
                if (uploadInfo.getState() == 1
                        || uploadInfo.getState() == 11) {
                    uploadInfo.setState(11);
                }
                UploadManager.getInstance().updateUpload(uploadInfo);
            }
            UploadManager.getInstance().onDestory();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStateChange(UploadInfo uploadInfo) {

    }

    @Override
    public void onUploadError(UploadInfo uploadInfo) {
        // An upload error gives up at once; retries apply only to the URL query.
        retryOrFail(false);
    }

    @Override
    public void onUploadSuccess(UploadInfo uploadInfo) {
        if (uploadInfo != null) {
            this.uploadInfo = uploadInfo;
            // Resets the counter and waits 3 s before the first URL query, since the URL may not
            // be available yet right after upload.
            retryCount = 0;
            scheduleRetry();
        } else {
            retryOrFail(false);
        }
    }

    private void queryVideoUrl() {
        // Relies on uploadInfo being set; the callbacks below change videoUrl and uploadInfo's
        // cover URL.
        YunTaiNetTask videoUrlTask = new QueryVideoUrlTask(uploadInfo.getChannel_web_id());
        videoUrlTask.setOnCallback(new AjaxCallBack<VideoUrlResult>() {
            @Override
            public void onSuccess(final VideoUrlResult result) {
                super.onSuccess(result);
                if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                    videoUrl = result.getMp4Url();
                    uploadInfo.setPic_upload_url(result.getScreenShot());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog();
                            showGravityToast("上传成功");
                            // The picker shows the server screenshot together with the local file
                            // path of the video.
                            imagePicker.addImageWithVideo(result.getScreenShot(), uploadInfo.getLocalPath());
                        }
                    });
                } else {
                    // A reply without a "Y" flag is treated like a network failure and may be
                    // retried.
                    retryOrFail(true);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);

                retryOrFail(true);
            }
        });
        videoUrlTask.start();
    }

    /**
     * The counter is incremented when the query is posted, not when it runs.
     */
    private void scheduleRetry() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryVideoUrl();
            }
        }, 3000);
        retryCount++;
    }

    private void retryOrFail(boolean requestVideo) {
        // Trace: after a successful upload retryCount is 1. The first failure schedules a retry (1
        // <= 2, count 2), and the second schedules another (2 <= 2, count 3). The third failure
        // gives up, so at most three queries run, 3 s apart.
        if (retryCount <= 2 && requestVideo) {
            scheduleRetry();
        } else {
            // Giving up clears the video state, so submission falls back to the no-video request.
            uploadInfo = null;
            videoUrl = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog();
                    showGravityToast("上传失败");
                }
            });
        }
    }


    private void uploadImage(String filePath) {
        // The dialog opens before the file check and is closed by the task callbacks.
        setProgressDialog(false);
        File file = new File(filePath);
        if (file.exists()) {
            YunTaiNetTask task = new CExUploadImageTask(file, "barter_upload_uimg");
            task.setOnCallback(new AjaxCallBack<UploadImageResult>() {
                @Override
                public void onSuccess(UploadImageResult result) {
                    super.onSuccess(result);
                    stopProgressDialog();
                    if (result != null && "Y".equals(result.getReturnFlag())) {
                        // The id is stored only on a "Y" reply and at the same moment the image
                        // joins the picker, which keeps the two lists aligned for onDelete.
                        uploadedImageIds.add(result.getImgId());
                        imagePicker.addImage(result.getImgUrl());
                    } else {
                        showGravityToast(R.string.cegm_upload_image_fail);
                    }
                }

                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    stopProgressDialog();
                    showGravityToast(R.string.cegm_upload_image_fail);
                }
            });
            task.start();
        }
    }


    private void uploadVideo(String filePath) {
        setProgressDialog("正在上传...");
        // Re-initialised on every video pick with this activity as the listener, so progress
        // returns through onAddUploadTask, onUploadSuccess and onUploadError; each of the three
        // timeouts is 30.
        UploadManager.getInstance().init(this, this, CExchangeGoodsManageConstants.upTokenUrl, "video-paramas");
        UploadManager.getInstance().setTimeout(30L, 30L, 30L);
        queryVideoDetail(filePath);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
