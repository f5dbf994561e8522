/*
 * Runs the screen where a seller refuses to ship an exchange item: it loads refusal reasons from
 * the server, collects a typed remark, up to five picked images and an optional video, then
 * submits them together. Images are uploaded one at a time as they are picked, and their returned
 * ids build up in uploadedImageIds. A video goes through UploadManager, whose listener callbacks
 * land in this class, followed by a delayed play-url query that retries a few times. The submit
 * button reads the shared fields selectedReasonIndex, uploadedImageIds, uploadInfo and videoUrl,
 * so whatever state the uploads have reached decides what is sent.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model.RefuseReasonDTO;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model.RefuseReasonModel;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model.VideoUrlResult;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task.CExQueryRefuseReasonTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task.CExSubmitRefuseDeliverGoodsTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task.QueryVideoUrlTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.wiget.dialog.SinglePickerManager;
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

public class CExRefuseDeliverGoodsActivity extends CExchangeGoodsManageBaseActivity implements UploadManager.UpLoadManagerListener {

    private ViewGroup loadingView;
    private ViewGroup refreshView;
    CEXYTImagePicker imagePicker;
    EditText remarkInput;
    private TextView wordCountView;
    private TextView refuseReasonText;
    /**
     * Starts empty in d() and is handed to the picker as its backing data in c().
     */
    private List<String> imagePaths;
    String itemNo;
    List<RefuseReasonDTO> refuseReasons;
    /**
     * Index into refuseReasons picked in the reason dialog; -1 means nothing has been chosen yet,
     * and submit refuses to run while it is negative.
     */
    int selectedReasonIndex = -1;

    /**
     * Ids returned by the image upload, in upload order; entries are removed by picker position
     * when an image is deleted.
     */
    List<String>uploadedImageIds;
    /**
     * videoUrl and uploadInfo are set only by the video pipeline, and submit sends the video only
     * when both are present.
     */
    String videoUrl;
    UploadInfo uploadInfo;

    /**
     * Created with the activity, so delayed video-url queries are posted back to the thread that
     * built it; onDestroy clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected final OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    public final String e() {
        return null;
    }

    /**
     * Builds the header with a back button and a submit action, looks up the views, and wires the
     * picker, remark counter and refresh view; loadRefuseReasons uses loadingView and refreshView,
     * so these lookups must happen before it runs.
     */
    @Override
    protected final void c() {
        HeaderBuilder builder = new HeaderBuilder(this);

        builder.a(getString(R.string.cegm_refuse_deliver));

        builder.a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.b();

        builder.a(getString(R.string.cegm_submit), 15, getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark is checked before the reason, so with both missing only the remark
                // prompt is shown.
                if(TextUtils.isEmpty(remarkInput.getText().toString())){
                    g(getResources().getString(R.string.cegm_please_fill_refuse_reason));
                    return;
                }
                if(selectedReasonIndex<0){
                    g(getResources().getString(R.string.cegm_please_choose_refuse_reason));
                    return;
                }
                RefuseReasonDTO autoRejectDTO = refuseReasons.get(selectedReasonIndex);

                b(false);
                CExSubmitRefuseDeliverGoodsTask submitRefuseDeliverGoodsTask=null;

                // The video form is chosen only after a play url has arrived; if the url query
                // failed, handleUploadFailure cleared both fields and the plain image-only form is
                // sent instead.
                if(uploadInfo!=null &&  !TextUtils.isEmpty(videoUrl)){
                    submitRefuseDeliverGoodsTask = new CExSubmitRefuseDeliverGoodsTask(itemNo, remarkInput.getText().toString(),
                            autoRejectDTO, uploadedImageIds,videoUrl, uploadInfo.getPic_upload_url(),uploadInfo.getChannel_web_id(),
                            getApplicationContext());
                }else{
                    submitRefuseDeliverGoodsTask = new CExSubmitRefuseDeliverGoodsTask(itemNo, remarkInput.getText().toString(),
                            autoRejectDTO, uploadedImageIds,  getApplicationContext());
                }

                submitRefuseDeliverGoodsTask.a(submitCallBack);
                submitRefuseDeliverGoodsTask.d();

            }
        });

        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = (ViewGroup) findViewById(R.id.refresh);
        imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        wordCountView = (TextView) findViewById(R.id.tv_count);
        refuseReasonText = (TextView) findViewById(R.id.refuse_reason);

        // Allows at most five media items, shown four per row.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setData(imagePaths);
        imagePicker.init();
        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {

            @Override
            public void onVideoSelected(String videoPath) {
                h("正在上传...");
                // The activity is passed both as context and as the upload listener, so results
                // come back through onAddUploadTask, onUploadSuccess and onUploadError below.
                UploadManager.getInstance().init(CExRefuseDeliverGoodsActivity.this,CExRefuseDeliverGoodsActivity.this,
                        CExchangeGoodsManageConstants.upTokenUrl,
                        "video-paramas");
                UploadManager.getInstance().setTimeout(30L,30L,30L);
                // The path is checked only after the manager is set up, so an empty path still
                // leaves it initialised; the same method that ends the earlier call is used here
                // to abort.
                if (StringUtil.isEmpty(videoPath)){
                    t();
                    g("路径异常");
                    return;
                }
                long videoFileSize = FileUtil.getVideoFileSize(videoPath);
                // The size read from the file is passed along with the path; the upload itself
                // proceeds from the listener callbacks.
                UploadManager.getInstance().getVideoDetailInfo(videoPath,videoFileSize);
            }

            @Override
            public void onImageSelected(String sourceImageUrl) {
                b(false);
                final File file = new File(sourceImageUrl);
                // A path that no longer points to a file silently ends the operation with no
                // upload and no message.
                if (file.exists()) {
                    CExUploadImageTask uploadImageTask = new CExUploadImageTask(file, "barter_upload_uimg");
                    uploadImageTask.a(new AjaxCallBack<UploadImageResult>() {
                        @Override
                        public final void a(UploadImageResult result) {
                            super.a(result);
                            CExRefuseDeliverGoodsActivity.this.t();
                            // Only a "Y" return flag counts as success; the id is stored for
                            // submit and the returned url is displayed, while any other flag or a
                            // null result shows the upload-failure message.
                            if (result != null && "Y".equals(result.getReturnFlag())) {
                                uploadedImageIds.add(result.getImgId());
                                imagePicker.showImage(result.getImgUrl());
                                return;
                            }
                            CExRefuseDeliverGoodsActivity.this.d(R.string.cegm_upload_image_fail);
                        }

                        @Override
                        public final void a(VolleyNetError error) {
                            super.a(error);
                            CExRefuseDeliverGoodsActivity.this.t();
                            CExRefuseDeliverGoodsActivity.this.d(R.string.cegm_upload_image_fail);
                        }
                    });
                    uploadImageTask.d();
                } else {
                    CExRefuseDeliverGoodsActivity.this.t();
                }
            }

            @Override
            public void onImageRemoved(int index) {
                // When the removed position is the video's, the video state is dropped; otherwise
                // the index is applied directly to uploadedImageIds, which assumes image ids line
                // up with picker positions.
                if (imagePicker.getMediaEntity() != null && imagePicker.getMediaEntity().getPosition() == index) {
                    uploadInfo = null;
                    videoUrl = null;
                    imagePicker.setMediaEntity(null);
                } else {
                    uploadedImageIds.remove(index);
                }
            }
        });

        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label is built as current length plus "/200"; for example, 57 characters
                // give "57/" and "57/200", and at 200 or more the at-limit style is used instead.
                String before = editable.length() + "/";
                if (remarkInput.length() >= 200) {
                    CEUtility.showCountAtLimit(wordCountView, before, before + "200");
                } else {
                    CEUtility.showCountBelowLimit(wordCountView, before, before + "200");
                }
            }
        });

        // Shown only after a failed or empty reason load; tapping it repeats the request.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRefuseReasons();
            }
        });
    }

    @Override
    protected final int b() {
        return R.layout.activity_refusedelivergoods;
    }

    /**
     * Prepares the upload lists, reads the item number from the "INTENT_ITEMNO" extra, starts
     * loading the reasons and registers a permission callback.
     */
    @Override
    protected final void d() {
        uploadedImageIds = new ArrayList<>();
        imagePaths = new ArrayList<>();
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            itemNo = intentExtras.getString("INTENT_ITEMNO");
        }
        loadRefuseReasons();
        a(new CallBack() {

            @Override
            public void a() {
                // Video picking is switched on only from this branch; the other two branches leave
                // it off and show the same settings tip.
                imagePicker.setHasVideoPermission(true);
            }

            @Override
            public void b() {
                d(R.string.cegm_permissions_tip_setting_open);
            }

            @Override
            public void c() {
                d(R.string.cegm_permissions_tip_setting_open);
            }
        },a);
    }

    /**
     * The two flags drive the spinner and the retry view separately, so callers can show loading,
     * failure or neither.
     */
    private void setLoadingVisible(boolean loading, boolean loadFailed) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
    }

    private AjaxCallBack<RefuseReasonModel> refuseReasonCallBack = new AjaxCallBack<RefuseReasonModel>() {
        @Override
        public final void a(RefuseReasonModel result) {
            super.a(result);
            if (CExRefuseDeliverGoodsActivity.this == null) {
                return;
            }
            // refuseReasons is assigned only when the flag is "Y" and the list is non-empty; in
            // every other case the refresh view is shown, and refuseReasons keeps any earlier
            // value.
            if (result != null && "Y".equals(result.getReturnFlag())) {
                setLoadingVisible(false , false);
                if (result.getRejectReason().getChangeReasonList() == null ||
                        result.getRejectReason().getChangeReasonList().size() == 0) {
                    setLoadingVisible(false , true);

                } else {
                    refuseReasons = result.getRejectReason().getChangeReasonList();
                }
            } else {
                setLoadingVisible(false , true);
            }
        }

        @Override
        public final void a(VolleyNetError error) {
            super.a(error);
            if (CExRefuseDeliverGoodsActivity.this == null) {
                return;
            }
            setLoadingVisible(false , true);
        }
    };

    /**
     * Shows the spinner and hides the retry view before the request goes out; the result arrives
     * in refuseReasonCallBack.
     */
    private void loadRefuseReasons() {
        setLoadingVisible(true , false);
        CExQueryRefuseReasonTask queryUnsalableReasonTask = new CExQueryRefuseReasonTask();
        queryUnsalableReasonTask.a(refuseReasonCallBack);
        queryUnsalableReasonTask.d();
    }

    /**
     * Opens a single-choice dialog over the loaded reasons, preselecting the last choice if there
     * is one; on confirm it stores the index and shows that reason's text.
     */
    public void chooseRefuseReason(View views) {
        final SinglePickerManager picker = new SinglePickerManager(this, refuseReasons);
        picker.setItems(refuseReasons);
        if (selectedReasonIndex != -1) {
            picker.selectItem(selectedReasonIndex);
        }
        picker.setOnConfirmClickListener(new SinglePickerManager.onConfirmClickListener() {
            @Override
            public void onConfirm(int position) {
                picker.dismiss();
                selectedReasonIndex = position;
                RefuseReasonDTO selectedReason = refuseReasons.get(position);
                refuseReasonText.setText(selectedReason.getRejectReason());
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker so that it can handle the image or video screens it
        // started.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    AjaxCallBack<CExCommitResponse> submitCallBack = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public final void a(CExCommitResponse response) {
            super.a(response);
            CExRefuseDeliverGoodsActivity.this.t();
            // A "Y" flag shows success, posts a CExchangeDetailEvent on the event bus and calls
            // r(); any other flag shows the server's error message, and a null response shows the
            // generic failure text.
            if (response != null ) {

                if ("Y".equals(response.getReturnFlag())) {
                    CExRefuseDeliverGoodsActivity.this.g(getString(R.string.cegm_submit_success));
                    EventBus.a().c(new CExchangeDetailEvent());
                    CExRefuseDeliverGoodsActivity.this.r();
                    return;
                } else {
                    CExRefuseDeliverGoodsActivity.this.g( response.getErrorMsg());
                    return;
                }
            } else {
                CExRefuseDeliverGoodsActivity.this.g(getString(R.string.cegm_submit_fail));
            }

        }

        @Override
        public final void a(VolleyNetError error) {
            super.a(error);
            CExRefuseDeliverGoodsActivity.this.t();
            CExRefuseDeliverGoodsActivity.this.g(getString(R.string.cegm_submit_fail));
        }


    };

    /**
     * Counts url queries since the last upload success; it is reset to 0 there and raised each
     * time a query is scheduled.
     */
    private int uploadRetryCount = 0;

    @Override
    public void onAddUploadTask(UploadInfo uploadInfo, int what) {
        // Any other code is ignored; codes 1 and 2 only show a message on the UI thread, since
        // this callback may arrive off it.
        switch (what) {
            case 0:
                // Only a task in state 2 is moved to state 1, started and saved; a task in any
                // other state is left untouched for code 0.
                if (uploadInfo.getState() == 2) {
                    uploadInfo.setState(1);
                    UploadManager.getInstance().uploadFile(uploadInfo);
                    UploadManager.getInstance().updateUpload(uploadInfo);
                }
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        t();
                        g("上传失败");
                    }
                });
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        t();
                        g("该视频已经上传");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadSuccess(UploadInfo uploadInfo) {
        if (uploadInfo != null) {
            this.uploadInfo = uploadInfo;
            uploadRetryCount = 0;
            scheduleVideoUrlQuery();
        } else {
            handleUploadFailure(false);
        }
    }

    // Asks for the uploaded video's play url after a short delay
    private void scheduleVideoUrlQuery() {
        // Every attempt waits 3000 ms before querying by the upload's channel web id.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QueryVideoUrlTask queryVideoUrlTask = new QueryVideoUrlTask(uploadInfo.getChannel_web_id());
                queryVideoUrlTask.a(new AjaxCallBack<VideoUrlResult>() {
                    @Override
                    public final void a(final VideoUrlResult result) {
                        super.a(result);
                        // The flag is compared without regard to case, unlike the other responses;
                        // on success the play url is stored and the upload's picture url is
                        // replaced by the screenshot, which submit later sends.
                        if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                            videoUrl = result.getMp4Url();
                            uploadInfo.setPic_upload_url(result.getScreenShot());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    t();
                                    g("上传成功");
                                    imagePicker.showVideo(result.getScreenShot(), uploadInfo.getLocalPath());
                                }
                            });

                        } else {
                            handleUploadFailure(true);
                        }
                    }

                    @Override
                    public final void a(VolleyNetError error) {
                        super.a(error);
                        handleUploadFailure(true);
                    }
                });
                queryVideoUrlTask.d();

            }
        }, 3000);
        // The count rises when the query is scheduled, not when it finishes, so the first query
        // has already counted as 1 by the time it fails.
        uploadRetryCount++;
    }

    private void handleUploadFailure(boolean retry) {
        // Traced from a success: the first query sets the count to 1; failing at 1 and then at 2
        // schedules two more, bringing it to 3; a failure at 3 gives up, so at most three queries
        // run, each 3 seconds apart.
        if (uploadRetryCount <= 2 && retry) {
            scheduleVideoUrlQuery();
            return;
        }
        // Clearing both fields makes submit fall back to the image-only request and drops the
        // half-finished video.
        uploadInfo = null;
        videoUrl = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                t();
                g("上传失败");
            }
        });

    }

    //===================== video upload ===================
    @Override
    public void onUploadError(UploadInfo uploadInfo) {
        handleUploadFailure(false);
    }

    @Override
    public void onStateChange(UploadInfo uploadInfo) {

    }

    //==================== end video upload ================
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Drops any pending url query so that none starts once the activity is gone.
        handler.removeCallbacksAndMessages(null);

        // 视频处理相关处理
        try {
            // Exceptions from the upload manager are caught here, so destruction always completes.
            if (uploadInfo != null) {
                // A task in state 1 or 11 is marked 11 before it is saved. Saving happens only
                // when an upload record exists; the manager is shut down in every case.
                if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11) {
                    uploadInfo.setState(11);
                }
                // 更新状态
                UploadManager.getInstance().updateUpload(uploadInfo);
            }
            UploadManager.getInstance().onDestory();
        } catch (Exception e) {
        }

    }

}
