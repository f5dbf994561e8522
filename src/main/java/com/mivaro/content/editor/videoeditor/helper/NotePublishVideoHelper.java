/*
 * Runs the publish flow for a note video. uploadCoveImg uploads the cover image, then either
 * starts UploadVideoTask or, when a merged video is already uploaded, goes straight to publishing.
 * The upload response reaches mHandler, which starts polling the video-info query every two
 * seconds until the video is reported as made. Then publishVideo builds the JSON request from the
 * labels, product, title and duration set earlier and sends it. Success and failure both go back
 * through mHandler messages that hide the loading dialog and call publishFinishCallback.
 * mIsPublishing blocks a second run while one is in progress.
 */
package com.mivaro.content.editor.videoeditor.helper;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.model.ProductListInfo;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.task.PicUploadUseCase;
import com.mivaro.content.editor.videoeditor.task.QueryVideoInfolUseCase;
import com.mivaro.content.editor.videoeditor.task.UploadVideoTask;
import com.mivaro.content.editor.videoeditor.task.VideoPublishUseCase;
import com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNLoadingDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.view.ViedoPublishDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotePublishVideoHelper {

    /**
     * What code for a delayed re-run of checkVideoInfo after a failed or not-ready query.
     */
    private static final int MSG_RETRY_CHECK_VIDEO_INFO = 1000;
    private final static String TAG = "NotePublishVideoHelper";
    public PublishVideoHelper.PublishFinishCallback publishFinishCallback;
    private String mTitle;
    private String mCoverPath;
    private NoteVideoPublishActivity mActivity;
    private ArrayList<LabelModel> labelModels = new ArrayList<>();
    private ProductListInfo.ResultListBean productBean;
    private String mVideoUrl; // 合成视频上传后返回的地址
    private String mVideoImgUrl;// 封面图片url
    private String mContentId;
    private String mVideoId;
    private String mChannelId;
    private String mVideoDuration;
    private boolean mVideoUpLoadSuccess = false;
    private boolean mPictureUpLoadSuccess;
    private boolean mNeedMergeVideo;
    /**
     * Counts only query failures and network errors, and is reset when each publish starts. A "not
     * made yet" answer does not increase it, so that kind of polling has no limit.
     */
    private int videoInfoRetryCount = 0;
    private boolean mIsLocalVideo; // 是否是本地视频
    private ViedoPublishDialog mLoadingDialog;
    /**
     * Set when a cover upload starts and cleared on every failure and success path.
     */
    private boolean mIsPublishing = false; // 标识是否正在发布中

    /**
     * The no-argument Handler binds to the looper of the thread that creates this helper, so every
     * message and retry here runs on that thread. UploadVideoTask reports its result through this
     * handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (LogUtil.logEnabled && msg != null) {
                LogUtil.e(TAG, "mHandler " + msg.what);
            }
            switch (msg.what) {
                case Integer.MAX_VALUE:
                    // 上传进度，不处理
                    break;

                // obj holds the upload response text. Polling starts only when data.channelWebId
                // is non-empty; otherwise the publish fails.
                case 0:
                    //上传视频成功
                    String responseString = String.valueOf(msg.obj);
                    // A null obj turns into the text "null", which is not empty, so it reaches the
                    // parser, fails there and ends as a publish failure.
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    JSONObject json;
                    try {
                        json = new JSONObject(responseString);
                        if (json.has("data")) {
                            JSONObject data = json.optJSONObject("data");
                            // 当成功取回channelWebId的时候开始轮询接口
                            mVideoId = data.optString("channelWebId");
                            // channelId and contentId are kept even when polling is not started,
                            // because publishVideo sends them.
                            mChannelId = data.optString("channelId");
                            mContentId = data.optString("contentId");
                            if (!TextUtils.isEmpty(mVideoId)) {
                                checkVideoInfo();
                            } else {
                                onPublishFail("");
                            }
                        } else {
                            onPublishFail("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onPublishFail("");
                    }
                    break;

                // Success message posted by onPublishFinish.
                case 69896:
                    hideLoading();
                    //发布完成
                    publishFinishCallback.onPublishFinishCallback();
                    break;

                // Failure message posted by onPublishFail; clearing the queue also drops any
                // pending MSG_RETRY_CHECK_VIDEO_INFO, which stops polling.
                case 69897:
                    // 取消轮询接口
                    removeCallbacksAndMessages(null);
                    //发布失败
                    hideLoading();
                    //窗口消失
                    if (publishFinishCallback != null) {
                        publishFinishCallback.onPublishFail();
                    }
                    break;

                case 69892:
                    // 不处理
                    break;

                case MSG_RETRY_CHECK_VIDEO_INFO:
                    // 重新查询视频信息
                    checkVideoInfo();
                    break;

                // Any other what code counts as a failure and also clears mIsPublishing.
                default:
                    mIsPublishing = false;
                    // 取消轮询接口
                    removeCallbacksAndMessages(null);
                    hideLoading();
                    //窗口消失
                    if (publishFinishCallback != null) {
                        publishFinishCallback.onPublishFail();
                    }
                    break;
            }
        }
    };

    public NotePublishVideoHelper(NoteVideoPublishActivity activity) {
        mActivity = activity;
    }

    /**
     * Polls the server for the uploaded video. Each failure or network error increases
     * videoInfoRetryCount; below 10 it retries in 2 s, and the error that brings the count to 10
     * ends the publish. A made video moves on to publishVideo, and a not-made answer retries in 2
     * s without counting.
     */
    private void checkVideoInfo() {
        new QueryVideoInfolUseCase().execute(new QueryVideoInfolUseCase.Req(mVideoId), new QueryVideoInfolUseCase.Callback() {
            @Override
            public void queryVideoInfoFail(String thr) {
                videoInfoRetryCount++;
                if (videoInfoRetryCount < 10) {
                    // 10次之内轮询接口
                    mHandler.sendEmptyMessageDelayed(MSG_RETRY_CHECK_VIDEO_INFO, 2000);
                } else {
                    onPublishFail(thr);
                }
            }

            @Override
            public void queryVideoInfoNetError(String thr) {
                videoInfoRetryCount++;
                if (videoInfoRetryCount < 10) {
                    // 10次之内轮询接口
                    mHandler.sendEmptyMessageDelayed(MSG_RETRY_CHECK_VIDEO_INFO, 2000);
                } else {
                    onPublishFail(thr);
                }
            }

            @Override
            public void queryVideoInfoSuccess(boolean isVideoMade) {
                if (isVideoMade) {
                    uploadVideoSuccess();
                } else {
                    // 继续轮询接口
                    mHandler.sendEmptyMessageDelayed(MSG_RETRY_CHECK_VIDEO_INFO, 2000);
                }
            }
        });
    }

    /**
     * Skips the dismiss while the activity is finishing; dismissAllowingStateLoss also works after
     * the activity's state has been saved.
     */
    private void hideLoading() {
        if (mLoadingDialog != null && !mActivity.isFinishing()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Posts the failure message so the dialog and callback work runs on the handler thread, and
     * reports the failure to MagicEditorInitHelper at once.
     */
    private void onPublishFail(String failMsg) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(69897);
        }
        MagicEditorInitHelper.getInstance().onVideoPublishFail(failMsg);
        mIsPublishing = false;
    }

    /**
     * The success message is only queued, while toMyVideoMain finishes the activity right away, so
     * the handler runs the callback after the finish call.
     */
    private void onPublishFinish() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "publish success ");
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(69896);
        }
        toMyVideoMain();
    }

    /**
     * A store code that starts with "7" gets two leading zeros ("71234" becomes "0071234"). A code
     * that starts with "3" is replaced by ten zeros, and any other code is returned unchanged. The
     * caller only passes non-empty codes.
     */
    private String parseShopCode(String code) {
        if (code.startsWith("7")) {
            code = "00" + code;
        } else if (code.startsWith("3")) {
            code = "0000000000";
        }
        return code;
    }

    /**
     * The request holds the tag pairs, the user id, the cover URL, an optional single product, the
     * title, the duration in seconds, the contentId if present, the video and channel ids,
     * useType, and the video URL when the video was merged.
     */
    private void publishVideo() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONArray tagArray = new JSONArray();
            for (LabelModel labelModel : labelModels) {
                JSONObject tagObject = new JSONObject();
                tagObject.put("newTagCodeOne", labelModel.pTagCode);
                tagObject.put("newTagCodeSecond", labelModel.tagCode);
                tagArray.put(tagObject);
            }
            json.put("contentTagRelationPos", tagArray);
            // 用户id
            json.put("hgUserId", VideoConstant.hgId);
            // 封面url
            json.put("imageUrl", mVideoImgUrl);
            if (productBean != null) {
                JSONArray productArray = new JSONArray();
                JSONObject productJson = new JSONObject();
                productJson.put("imageUrl", productBean.getPicUrl());
                productJson.put("productCode", productBean.getProductCode());
                productJson.put("productName", productBean.getProductName());
                productJson.put("productType", "0");
                if (VideoConstant.mAuthUserInfo != null && !TextUtils.isEmpty(VideoConstant.mAuthUserInfo.getStoreCode())) {
                    productJson.put("shopCode", parseShopCode(VideoConstant.mAuthUserInfo.getStoreCode()));
                }
                productJson.put("supplierCode", productBean.getSupplierCode());
                productArray.put(productJson);
                json.put("productList", productArray);
            }
            // 标题
            json.put("title", mTitle);
            // 时长
            if (!TextUtils.isEmpty(mVideoDuration)) {
                try {
                    // The duration string is in milliseconds and is cut to whole seconds, so
                    // "15300" is sent as "15". Text that is not a number is caught, and the field
                    // is left out.
                    json.put("videoDuration", String.valueOf(Integer
                            .valueOf(mVideoDuration) / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(mContentId)) {
                json.put("contentId", mContentId);
            }

            json.put("videoId", mVideoId);
            json.put("channelId", mChannelId);
            // 0 for a local video and 1 otherwise, set in uploadCoveImg.
            json.put("useType", mUseType);

            // 如果合成了新视频，需要传递视频URL给后台
            if (mNeedMergeVideo) {
                json.put("videoUrl", mVideoUrl);
            }
            Log.e("debbili", "finalParam = " + json.toString());
            new VideoPublishUseCase().execute(new VideoPublishUseCase.Req(json.toString()), new VideoPublishUseCase.Callback() {
                @Override
                public void publishVideoFail() {
                    mIsPublishing = false;
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "publish failer ");
                    }
                    sendHidePublishMsg();
                    onPublishFail("");
                }

                @Override
                public void publishVideoSuccess() {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "publish success ");
                    }
                    mIsPublishing = false;
                    onPublishFinish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            onPublishFail("");
        }

    }

    private void sendHidePublishMsg() {
    }

    /**
     * Stores the caller's list itself; publishVideo reads it later, so it must be set before
     * uploadCoveImg.
     */
    public void setLabelList(ArrayList<LabelModel> labelList) {
        labelModels = labelList;
    }


    public void setProductBean(ProductListInfo.ResultListBean productBean) {
        this.productBean = productBean;
    }

    public void setPublishFinishCallback(PublishVideoHelper.PublishFinishCallback publishFinishCallback) {
        this.publishFinishCallback = publishFinishCallback;
    }

    /**
     * duration is a millisecond count as text; publishVideo turns it into seconds.
     */
    public void setVideoParam(String title, String duration) {
        this.mTitle = title;
        mVideoDuration = duration;
    }

    /**
     * The task posts its progress and its response to mHandler, where what 0 parses the ids and
     * starts polling.
     */
    public void startUpLoadVideo() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "start upload video");
        }
        new UploadVideoTask(mHandler, mVideoImgUrl, false).execute();
    }

    /**
     * 上传封面图片
     *
     * @param coverPath
     * @param needMergeVideo
     * @param videoId    合成视频的ID
     * @param channelId  合成视频的channelId
     * @param videoUrl   合成新视频上传后后台返回的URL
     */
    public void uploadCoveImg(String coverPath, boolean isLocalVideo, boolean needMergeVideo, String videoId,
                        String channelId, String videoUrl) {
        // An empty path returns before any state change, so no dialog is shown and no callback
        // fires.
        if (TextUtils.isEmpty(coverPath)) {
            LogUtil.e(TAG, "coverPath is null");
            return;
        }
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "start uploadCoveImg");
        }
        // A call while a publish is running is ignored and keeps the first run's settings.
        if (mIsPublishing) {
            LogUtil.e(TAG, "in publish progress, return");
            return;
        }
        mIsLocalVideo = isLocalVideo;
        mNeedMergeVideo = needMergeVideo;
        // The caller's ids and URL are used only for a merged video; otherwise mVideoId and
        // mChannelId come from the upload response in mHandler.
        if (mNeedMergeVideo) {
            mVideoId = videoId;
            mChannelId = channelId;
            mVideoUrl = videoUrl;
        }
        mUseType = isLocalVideo ? 0 : 1;
        mIsPublishing = true;
        // Each new publish gets the full ten error retries.
        videoInfoRetryCount = 0;
        mCoverPath = coverPath;
        showLoadingDialog();
        if (!TextUtils.isEmpty(mCoverPath)) {
            BaseUseCase<MagicEditorRepository, PicUploadUseCase.Req, PicUploadUseCase.Callback,
                    String> bucUseCase = new PicUploadUseCase(new UnUseResControlOwner());
            File photoFile = new File(mCoverPath);
            // On success, the image URL is kept for the request. Without merging, the video upload
            // follows; with merging, upload and polling are skipped and publishVideo runs
            // directly.
            bucUseCase.execute(new PicUploadUseCase.Req(photoFile, photoFile.getName()),
                    new PicUploadUseCase.Callback() {
                        @Override
                        public void fail(Throwable e) {
                            mPictureUpLoadSuccess = false;
                            mIsPublishing = false;
                            if (LogUtil.logEnabled) {
                                LogUtil.e(TAG, "image upload failer");
                            }
                            showCenterToast(R.string.az_cpt_ar_video_upload_failer_tip1);
                            sendHidePublishMsg();
                            onPublishFail("");
                        }

                        @Override
                        public void success(String imageUrl) {
                            if (LogUtil.logEnabled) {
                                LogUtil.e(TAG, "image upload response success:::imageUrl===" + imageUrl);
                            }
                            mVideoImgUrl = imageUrl; // 上传图片后成功后，通过此对象mVideoImgUrl变量获取到此图片URL
                            mPictureUpLoadSuccess = true;
                            if (!mNeedMergeVideo) {
                                startUpLoadVideo();
                            } else {
                                uploadVideoSuccess();
                            }
                        }
                    });
        }
    }

    private void showCenterToast(int resId) {
        if (mActivity != null) {
            com.mivaro.content.editor.videoeditor.ui.toast.Toaster.showMessage(mActivity, resId);
        }
    }

    private int mUseType;

    /**
     * A new dialog is built for every publish. Back press closes the activity, and the empty
     * dismiss listener has no effect on the flow.
     */
    private void showLoadingDialog() {
        mLoadingDialog = new ViedoPublishDialog();
        mLoadingDialog.setOnBackPressedListener(new SNLoadingDialog.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        });
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mLoadingDialog.showLoading(mActivity.getFragmentManager());
    }

    /**
     * Shows the success toast, clears ARVideoManager's activity, closes this activity, tells
     * MagicEditorInitHelper about the success and releases the publish guard.
     */
    private void toMyVideoMain() {
        if (mActivity != null) {
            Toaster.showMessage(mActivity, "发布成功");
        }
        ARVideoManager.getInstance().clearActivity();
        if (mActivity != null) {
            mActivity.finish();
        }
        MagicEditorInitHelper.getInstance().onVideoPublishSuccess();
        mIsPublishing = false;
    }

    /**
     * AR视频上传成功
     */
    private void uploadVideoSuccess() {
        mVideoUpLoadSuccess = true;
        publishVideo();
    }

    public interface PublishFinishCallback {

        void onPublishFinishCallback();
    }
}
