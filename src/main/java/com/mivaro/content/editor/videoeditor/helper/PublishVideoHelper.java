/*
 * Publishes a video in three steps: upload the cover image, upload the video, then post the
 * content record, each step starting from the success callback of the one before. uploadCoveImg
 * starts the chain, shows a progress dialog and starts a one-second tick loop through mHandler and
 * progressRunnable. The video upload reports back to mHandler, which continues to publishVideo on
 * success. Every path that ends, whether it succeeds or fails, sends message 69896, which
 * dismisses the dialog and calls publishFinishCallback. The static mIsPublishing flag blocks a
 * second publish from starting while one is running, across all instances.
 */
package com.mivaro.content.editor.videoeditor.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.task.PicUploadUseCase;
import com.mivaro.content.editor.videoeditor.task.PublishContentUseCase;
import com.mivaro.content.editor.videoeditor.task.UploadVideoTask;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNLoadingDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.view.ViedoPublishDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoHelper {


    private static final String TAG = "PublishVideoHelper";

    /**
     * Tick interval in milliseconds, so progress advances once per second while publishing.
     */
    private static final long MSG_PROGRESS_DELAY = 1000;
    private static final long MSG_SUCCESS_DELAY = 3 * 1000;
    private static final String TAG_NAME = "com.mivaro.video.videoeditor.ui.SnArVideoPublishActivity";
    /**
     * Set only after the video upload reports success; updateProgress uses it to decide where to
     * cap the progress value.
     */
    private boolean mVideoUpLoadSuccess = false;

    private boolean mPictureUpLoadSuccess = false;
    /**
     * Static, so a value set here applies to every helper; it is read when the upload task is
     * built and by isVgouUpload().
     */
    public static boolean isVgouUpload = false;

    /**
     * Counts cover-image retries so that retryUpLoadCoverImage starts at most one extra upload.
     */
    private int mImageUpLoadCount = 0;

    private int mProgress;

    /**
     * Static re-entry guard, set by uploadCoveImg and cleared on every success or failure path.
     */
    public static boolean mIsPublishing = false;

    private Activity mActivity;

    private ViedoPublishDialog mLoadingDialog;

    private String mVideoImgUrl;

    private String mContentId;

    private String mVideoId;

    private String mCoverPath;

    private String mVgouContentId;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this helper; callbacks from the upload task arrive here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (LogUtil.logEnabled) {
                if (msg != null) {
                    LogUtil.e(TAG, "mHandler " + msg.what);
                }
            }

            // A what value of 0 means success and carries the id in obj; any value not listed
            // falls to the failure branch.
            switch (msg.what) {
                // video upload succeeded, obj carries the video id
                case 0:
                    mVideoId = String.valueOf(msg.obj);
                    uploadVideoSuccess();
                    break;

                case Integer.MAX_VALUE:
                    updateProgress();
                    break;

                // periodic progress tick
                case 69892:
                    updateProgress();
                    break;
                // dismiss the publish dialog
                case 69896:
                    hideLoading();
                    // publishFinishCallback is dereferenced without a null check, so
                    // setPublishFinishCallback must be called before any publish can end.
                    publishFinishCallback.onPublishFinishCallback();
                    break;
                // any other message is treated as an upload failure
                default:
                    // Clears the guard and stops the ticks before hiding the dialog, so a new
                    // publish can start afterwards.
                    mIsPublishing = false;
                    showCenterToast(R.string.az_cpt_ar_video_upload_failer_tip1);
                    mVideoUpLoadSuccess = false;
                    removeProgressDelay();
                    sendHidePublishMsg();
                    break;
            }
        }

    };

    public interface PublishFinishCallback {
        void onPublishFinishCallback();

        void onPublishFail();

    }

    public PublishFinishCallback publishFinishCallback;

    public PublishVideoHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into one fixed file under the app's external
     * downloads directory, overwriting any earlier file. Returns null when no file exists after
     * the write.
     */
    private File getImgFile(Bitmap bitmap) {
        String catchDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "content_ar_cover";
        File fileCathDir = new File(catchDir);
        if (!fileCathDir.exists()) {
            fileCathDir.mkdirs();
        }
        File fileoutpath = new File(fileCathDir, "sn_ar_upload_img.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileoutpath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (fileoutpath.isFile()) {
            return fileoutpath;
        } else {
            return null;
        }
    }

    /**
     * Entry point of the publish chain. An empty path or a publish already in progress returns
     * without any effect.
     */
    public void uploadCoveImg(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            LogUtil.e(TAG, "coverPath is null");
            return;
        }
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "start uploadCoveImg");
        }
        if (mIsPublishing) {
            LogUtil.e(TAG, "in publish progress, return");
            return;
        }
        mIsPublishing = true;
        mCoverPath = coverPath;
        showLoadingDialog();
        // Starts the tick loop; it keeps rescheduling itself until removeProgressDelay runs.
        sendProgressDelay();
        if (!TextUtils.isEmpty(mCoverPath)) {
            BaseUseCase<MagicEditorRepository, PicUploadUseCase.Req, PicUploadUseCase.Callback, String> mPicUploadUseCase = new PicUploadUseCase(new UnUseResControlOwner());
            File file = new File(mCoverPath);
            mPicUploadUseCase.execute(new PicUploadUseCase.Req(file, file.getName()), new PicUploadUseCase.Callback() {
                @Override
                public void success(String s) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "image upload response success:::imageUrl===" + s);
                    }
                    mVideoImgUrl = s;
                    mPictureUpLoadSuccess = true;
                    // Progress jumps straight to 70 once the image is uploaded, and the video
                    // upload then starts with the returned image URL.
                    mProgress = 70;
                    startUpLoadVideo();
                }

                @Override
                public void fail(Throwable throwable) {
                    // On failure the guard is cleared, so a later call, such as
                    // retryUpLoadCoverImage, can start again.
                    mPictureUpLoadSuccess = false;
                    mIsPublishing = false;
                    removeProgressDelay();
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "image upload failer");
                    }
                    showCenterToast(R.string.az_cpt_ar_video_upload_failer_tip1);
                    sendHidePublishMsg();
                }
            });
        }
    }


    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity has saved its state;
     * nothing happens if the activity is already finishing.
     */
    private void hideLoading() {
        if (mLoadingDialog != null && !mActivity.isFinishing()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    public void startUpLoadVideo() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "start upload video");
        }
        // The task reports through mHandler. A what value of 0 leads to uploadVideoSuccess, and
        // any unknown code is handled as a failure.
        UploadVideoTask uploadVideoTask = new UploadVideoTask(mHandler, mVideoImgUrl, isVgouUpload);
        uploadVideoTask.execute();
    }

    private void uploadVideoSuccess() {
        mVideoUpLoadSuccess = true;
        // Marks the video as uploaded so updateProgress stops holding progress at 29.
        mProgress = 30;
        publishVideo();

    }

    /**
     * Runs after the content record is created. It stops the ticks, queues the dialog dismissal
     * and then finishes the activity.
     */
    private void onPublishFinish() {
        removeProgressDelay();
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "publish success ");
        }
        setLoadingProgress(100);

        publishSuccess();
        toMyVideoMain();
    }

    private void publishSuccess() {
        sendHidePublishMsg();
    }

    public void publishVideo() {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "start to publish ");
        }
        // The request body is built from the uploaded video id, the cover URL and the shared
        // VideoPublishManager state at call time.
        new PublishContentUseCase().execute(new PublishContentUseCase.Req(getPublishContentReq()), new PublishContentUseCase.Callback() {
            @Override
            public void publishContentSuccess(String contentId) {
                // Stores the content id in one of two fields, depending on whether both Vgou flags
                // are set.
                if (isVgouUpload()) {
                    mVgouContentId = contentId;
                } else {
                    mContentId = contentId;
                }
                mIsPublishing = false;
                onPublishFinish();
            }

            @Override
            public void publishContentFail(String msg) {
                removeProgressDelay();
                mIsPublishing = false;
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "publish failer " + msg);
                }
                sendHidePublishMsg();
            }
        });

    }


    /**
     * True only when both the global VideoConstant.isVgou and this class's static isVgouUpload are
     * set.
     */
    private boolean isVgouUpload() {
        if (VideoConstant.isVgou && isVgouUpload) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the JSON content record. A JSONException is only printed, so the body still carries
     * every field added before the exception.
     */
    private RequestBody getPublishContentReq() {
        JSONObject json = new JSONObject();
        try {
            // The id returned by the video upload is sent as contentId.
            json.put("contentId", mVideoId);
            json.put("title", VideoPublishManager.mVideoDesc);
            json.put("coverImg", mVideoImgUrl);
            // In Vgou mode isVip is sent as true only for a user with contentNumType 1 and
            // clerkSign 1, and is left out otherwise. Outside Vgou mode it is always sent as
            // false.
            if (VideoConstant.isVgou) {
                if (VideoConstant.mAuthUserInfo != null && VideoConstant.mAuthUserInfo.getContentNumType()==1 && VideoConstant.mAuthUserInfo.getClerkSign()==1) {
                    json.put("isVip", VideoConstant.isVgou);
                }
            } else {
                json.put("isVip", false);
            }
            if (VideoConstant.mAuthUserInfo != null) {
                json.put("contentNum", VideoConstant.mAuthUserInfo.getContentNum());
            }
            json.put("lineId", VideoConstant.lineId);

            JSONArray productArray = new JSONArray();
            // The product key is sent only when the list is non-null, so a null list omits it
            // while an empty list sends an empty array.
            if (VideoPublishManager.mProductList != null) {
                for (SearchProductBean product : VideoPublishManager.mProductList) {
                    JSONObject productjson = new JSONObject();
                    productjson.put("productCode", product.productCode);
                    productjson.put("productName", product.productName);
                    productjson.put("imgUrl", product.imgUrl);
                    productjson.put("providerCode", product.providerCode);
                    productjson.put("providerName", product.providerName);
                    productjson.put("brandId", product.brandId);
                    productjson.put("categoryCode", product.categoryCode);
                    productjson.put("goodSource", product.goodSource);
                    // For O2O products, storeCode is added only when it is non-empty, and cityId
                    // comes from the current store only when a store is set. Non-O2O products
                    // always get the fixed cityId "025".
                    if (!TextUtils.isEmpty(product.storeCode)&&product.isO2O) {
                        productjson.put("storeCode", product.storeCode);
                    }
                    if (product.isO2O) {
                        if (VideoConstant.mStore != null) {
                            productjson.put("cityId", VideoConstant.mStore.getCityCd());
                        }
                    } else {
                        productjson.put("cityId", "025");
                    }
                    productArray.put(productjson);
                }
                json.put("product", productArray);
            }
            JSONArray tagArray = new JSONArray();
            // mLabelList starts as an empty list, so tags is sent as an empty array when no labels
            // were chosen.
            for (LabelModel label : VideoPublishManager.mLabelList) {
                JSONObject tagjson = new JSONObject();
                tagjson.put("code", label.tagCode);
                tagjson.put("name", label.tagName);
                tagjson.put("cateCode", label.pTagCode);
                tagArray.put(tagjson);
            }
            json.put("tags", tagArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), json.toString());

    }


    private void setLoadingProgress(int progress) {
    }

    private void showLoadingDialog() {


        // A new dialog is created for each publish. Pressing back finishes the whole activity, and
        // dismissing the dialog stops the progress ticks.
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
                removeProgressDelay();
            }
        });
        mLoadingDialog.showLoading(mActivity.getFragmentManager());
    }

    private void removeProgressDelay() {
        if (mHandler != null) {
            // Removes only a pending progressRunnable; a 69892 message that is already queued is
            // not affected.
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    private void sendProgressDelay() {
        if (mHandler != null) {
            mHandler.postDelayed(progressRunnable, MSG_PROGRESS_DELAY);
        }
    }

    private void sendHidePublishMsg() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(69896);
        }
    }

    /**
     * Reschedules the next tick first, then adds 5. For example, while the video is uploading, 70
     * becomes 75 and is capped at 29. After the video succeeds at 30, the value grows by 5 per
     * tick up to a maximum of 99, and 100 is only set by onPublishFinish.
     */
    private void updateProgress() {
        sendProgressDelay();
        this.mProgress += 5;
        if (mProgress >= 30 && !mVideoUpLoadSuccess) {
            mProgress = 29;
        }
        if (mVideoUpLoadSuccess) {
            if (mProgress >= 70 && !mPictureUpLoadSuccess) {
                mProgress = 69;
            }
        }
        if (mProgress >= 100) {
            mProgress = 99;
        }
        setLoadingProgress(mProgress);
    }

    /**
     * Allows at most one retry. It depends on the failure path having already cleared
     * mIsPublishing, because otherwise uploadCoveImg would return early.
     */
    private void retryUpLoadCoverImage() {
        if (mImageUpLoadCount < 1) {
            mImageUpLoadCount++;
            uploadCoveImg(mCoverPath);
        }
    }

    private void showCenterToast(int message) {
        if (mActivity != null) {
            Toaster.showMessage(mActivity, message);
        }
    }

    /**
     * Shows a fixed success toast, releases the activity held by ARVideoManager, finishes the
     * current activity, notifies MagicEditorInitHelper and clears the publish guard.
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

    public void setPublishFinishCallback(PublishFinishCallback callback) {
        publishFinishCallback = callback;
    }

    /**
     * Sends a 69892 tick message to mHandler, which calls updateProgress, and that method posts
     * this runnable again.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(69892);
            }
        }
    };

    public void destory() {

    }


}
