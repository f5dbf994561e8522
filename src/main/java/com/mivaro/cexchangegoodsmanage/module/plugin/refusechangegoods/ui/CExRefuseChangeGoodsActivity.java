/*
 * Screen where a user refuses an exchange for one item, with a required remark, up to five
 * pictures and an optional video. Each picked image is uploaded at once, and its returned id is
 * kept in imageIds. A picked video goes through UploadManager, whose listener callbacks land in
 * this activity, and then a delayed query with retries fetches its playable URL and screenshot.
 * Submit builds a CExRefuseChangeGoodsTask from the remark, the image ids and, when both
 * uploadInfo and videoUrl are set, the video data. A success reply posts CExchangeDetailEvent and
 * closes the page.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusechangegoods.ui;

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
import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.event.CExchangeDetailEvent;
import com.mivaro.cexchangegoodsmanage.module.model.response.CExCommitResponse;
import com.mivaro.cexchangegoodsmanage.module.model.uploadimage.UploadImageResult;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model.VideoUrlResult;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task.QueryVideoUrlTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusechangegoods.task.CExRefuseChangeGoodsTask;
import com.mivaro.cexchangegoodsmanage.task.CExUploadImageTask;
import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.cexchangegoodsmanage.wiget.CEXMoreImagePicker;
import com.mivaro.cexchangegoodsmanage.wiget.CEXYTImagePicker;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CExRefuseChangeGoodsActivity extends CExchangeGoodsManageBaseActivity implements UploadManager.UpLoadManagerListener{
    CEXYTImagePicker imagePicker;
    EditText remarkEditText;
    /**
     * Server ids of accepted image uploads in upload order; an entry is removed by picker position
     * on delete, and the list is sent with the refusal.
     */
    List<String> imageIds;
    private List<String> initialImagePaths;
    String itemNo;
    private TextView countTextView;
    /**
     * Set by onUploadSuccess and cleared when the video item is deleted or the URL query gives up.
     * Its channel web id drives the URL query, and its pic upload url becomes the submitted cover
     * image.
     */
    UploadInfo uploadInfo;
    /**
     * Playable URL from the query; together with uploadInfo it decides whether the submit carries
     * video.
     */
    String videoUrl;
    /**
     * Holds the delayed URL queries so that onDestroy can drop any still pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_refusechangegoods;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override public final String getPageName() {
        return null;
    }

    @Override protected final void initViews() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.cegm_refuse_change_goods));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        builder.showRightArea();
        builder.setRightText(getString(R.string.cegm_submit), 15, getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty remark blocks submission; images and video are optional.
                if (TextUtils.isEmpty(remarkEditText.getText().toString())) {
                    showToastById(R.string.cegm_please_fill_refuse_remark);
                    return;
                }

                showLoading(false);

                // The video constructor is chosen only when an upload exists and its URL has
                // resolved, so a video whose URL query is still pending is submitted without video
                // data.
                CExRefuseChangeGoodsTask refuseTask = uploadInfo != null && !TextUtils.isEmpty(videoUrl) ? new CExRefuseChangeGoodsTask(itemNo, remarkEditText.getText().toString(), imageIds, videoUrl, uploadInfo.getPic_upload_url(), uploadInfo.getChannel_web_id(), getApplicationContext()) : new CExRefuseChangeGoodsTask(itemNo, remarkEditText.getText().toString(), imageIds, getApplicationContext());
                refuseTask.setAjaxCallBack(commitCallback);
                refuseTask.execute();
            }
        });


        imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
        remarkEditText = (EditText) findViewById(R.id.et_remark);
        countTextView = (TextView) findViewById(R.id.tv_count);
        // Up to five media items, laid out four per row.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.init();
        imagePicker.setData(initialImagePaths);
        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {
            @Override
            public void onImageSelected(String path) {
                showLoading(false);

                File imageFile = new File(path);
                if (imageFile.exists()) {
                    CExUploadImageTask uploadImageTask = new CExUploadImageTask(imageFile, "barter_upload_uimg");
                    uploadImageTask.setAjaxCallBack(new AjaxCallBack<UploadImageResult>() {
                        @Override
                        public void onSuccess(UploadImageResult result) {
                            super.onSuccess(result);
                            hideLoading();
                            if (result != null) {
                                // Only a Y return flag counts as accepted; the id is recorded and
                                // the picker shows the server URL, and in every other case nothing
                                // is added and a toast is shown.
                                if ("Y".equals(result.getReturnFlag())) {
                                    imageIds.add(result.getImgId());
                                    imagePicker.addImage(result.getImgUrl());
                                } else {
                                    showToastById(R.string.cegm_upload_image_fail);
                                }
                            } else {
                                showToastById(R.string.cegm_upload_image_fail);
                            }

                        }

                        @Override
                        public void onFailure(VolleyNetError error) {
                            super.onFailure(error);
                            hideLoading();
                            showToastById(R.string.cegm_upload_image_fail);
                        }
                    });
                    uploadImageTask.execute();
                }
            }

            @Override
            public void onItemDeleted(int position) {
                // If the deleted position is the video's, all video state is cleared so the submit
                // falls back to the no-video constructor. Otherwise the position is used as an
                // index into imageIds.
                if (imagePicker.getMediaEntity() != null && imagePicker.getMediaEntity().getPosition() == position) {
                    uploadInfo = null;
                    videoUrl = null;
                    imagePicker.setMediaEntity(null);
                } else {
                    imageIds.remove(position);
                }
            }

            @Override
            public void onVideoSelected(String path) {
                showLoadingWithText("正在上传...");
                // The manager is initialised on every video pick, with this activity as its
                // listener, so onAddUploadTask, onUploadSuccess and onUploadError below receive
                // the outcome.
                UploadManager.getInstance().init(CExRefuseChangeGoodsActivity.this, CExRefuseChangeGoodsActivity.this, CExchangeGoodsManageConstants.upTokenUrl, "video-paramas");
                UploadManager.getInstance().setTimeout(30L, 30L, 30L);
                if (StringUtil.isEmpty(path)) {
                    hideLoading();
                    showToast("路径异常");
                    return;
                }
                // The path and its file size go to getVideoDetailInfo, and from there the upload
                // advances through the listener callbacks.
                long size = FileUtil.getVideoFileSize(path);
                UploadManager.getInstance().getVideoDetailInfo(path, size);
            }
        });
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // With 12 characters the prefix is "12/" and the full text is "12/200"; the
                // warning style applies from 200 characters on.
                String prefix = s.length() + "/";
                if (remarkEditText.length() >= 200) {
                    CEUtility.setCountTextWarning(countTextView, prefix, prefix + "200");
                } else {
                    CEUtility.setCountTextNormal(countTextView, prefix, prefix + "200");
                }
            }
        });
    }

    @Override protected final void initData() {
        imageIds = new ArrayList<String>();
        initialImagePaths = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras itemNo stays null and is sent that way.
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
        // Video picking is enabled in the picker only after permission is granted; a denial,
        // temporary or permanent, only shows the same toast.
        requestPermission(new CallBack() {
            @Override public void onGranted() {
                imagePicker.setHasVideoPermission(true);
            }

            @Override public void onDenied() {
                showToastById(R.string.cegm_permissions_tip_setting_open);
            }

            @Override public void onDeniedForever() {
                showToastById(R.string.cegm_permissions_tip_setting_open);
            }
        }, permissions);
    }

    AjaxCallBack<CExCommitResponse> commitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onSuccess(CExCommitResponse commitResponse) {
            super.onSuccess(commitResponse);
            hideLoading();
            if (commitResponse != null) {
                // Only a Y flag counts as success; any other flag shows the server's error message
                // and keeps the page open.
                if ("Y".equals(commitResponse.getReturnFlag())) {
                    showToast(getString(R.string.cegm_submit_success));
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    closePage();
                } else {
                    showToast(commitResponse.getErrorMsg());
                }
            } else {
                showToast(getString(R.string.cegm_submit_fail));
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            hideLoading();
            showToast(getString(R.string.cegm_submit_fail));
        }
    };

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can take the results of the pickers it launched.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override public void onStateChange(UploadInfo info) {

    }

    @Override public void onAddUploadTask(final UploadInfo info, int state) {
        switch (state) {
            // In case 0 an info whose own state is 2 is set to 1 and passed to uploadFile and
            // updateUpload. Cases 1 and 2 only end the loading and show a toast, posted to the UI
            // thread.
            case 0:
                if (info.getState() == 2) {
                    info.setState(1);
                    UploadManager.getInstance().uploadFile(info);
                    UploadManager.getInstance().updateUpload(info);
                }
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        hideLoading();
                        showToast("上传失败");
                    }
                });
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        hideLoading();
                        showToast("该视频已经上传");
                    }
                });
                break;
        }

    }


    @Override public void onUploadSuccess(UploadInfo info) {
        if (info != null) {
            uploadInfo = info;
            // Resets the counter so every new upload gets the full set of URL query attempts.
            uploadRetryCount = 0;
            scheduleVideoUrlQuery();
        } else {
            retryOrFail(false);
        }

    }

    @Override public void onUploadError(UploadInfo info) {
        // An upload error never retries, because retryOrFail(false) always takes the failure
        // branch.
        retryOrFail(false);
    }


    private int uploadRetryCount = 0;
    /**
     * Waits 3 seconds before each query for the uploaded video's URL. Success fills videoUrl and
     * the cover and adds the video to the picker; a bad reply or a network failure goes to
     * retryOrFail(true).
     */
    private void scheduleVideoUrlQuery() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QueryVideoUrlTask videoUrlTask = new QueryVideoUrlTask(uploadInfo.getChannel_web_id());

                videoUrlTask.setAjaxCallBack(new AjaxCallBack<VideoUrlResult>() {
                    @Override
                    public void onSuccess(final VideoUrlResult result) {
                        super.onSuccess(result);
                        if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                            videoUrl = result.getMp4Url();
                            // The screenshot replaces the upload's pic url, so it is what submit
                            // later sends as coverImage.
                            uploadInfo.setPic_upload_url(result.getScreenShot());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    showToast("上传成功");

                                    imagePicker.addVideo(result.getScreenShot(),uploadInfo.getLocalPath());
                                }
                            });
                        } else {
                            retryOrFail(true);
                        }
                    }

                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        retryOrFail(true);
                    }
                });
                videoUrlTask.execute();
            }
        }, 3 * 1000);
        // The counter rises when the query is posted, not when it runs, and retryOrFail relies on
        // this.
        uploadRetryCount++;
    }

    private void retryOrFail(boolean retry) {
        // Trace: onUploadSuccess sets the count to 0, and the first schedule makes it 1. Failures
        // at 1 and 2 reschedule, making it 2 and then 3. The next failure sees 3 and gives up, so
        // at most three queries run, each after its own 3 second delay.
        if (uploadRetryCount <= 2 && retry) {
            scheduleVideoUrlQuery();
        } else {
            // Clearing both fields makes any later submit use the no-video constructor.
            uploadInfo = null;
            videoUrl = null;
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    hideLoading();
                    showToast("上传失败");
                }
            });
        }
    }


    /**
     * The info is persisted only when an upload produced uploadInfo. States 1 and 11 are stored as
     * 11 before the manager persists the info. The manager is then torn down. Exceptions here are
     * ignored.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed URL query so that none starts after the page is gone.
        handler.removeCallbacksAndMessages(null);
        try {
            if (uploadInfo != null) {
                if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11) {
                    uploadInfo.setState(11);
                }
                UploadManager.getInstance().updateUpload(uploadInfo);
            }
            UploadManager.getInstance().onDestory();
        } catch (Exception e) {
        }
    }
}
