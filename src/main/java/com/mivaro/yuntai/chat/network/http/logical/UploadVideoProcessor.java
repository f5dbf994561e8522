/*
 * Uploads a video message's video file and thumbnail as two parallel NewUploadFileProcessor
 * uploads, then blocks until both have answered and writes the remote URLs back into the message.
 * It is a Runnable, so the wait happens on whatever thread runs it. Local paths are read from the
 * message content JSON keys "fileUrl" and "thumbnailUrl", and the remote URLs are written to
 * msgContent1 under the same keys. Only the video URL is needed for success, so a failed thumbnail
 * upload still reports onSuccess.
 */
package com.mivaro.yuntai.chat.network.http.logical;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 利用原先的方式上传视频的管理类
 */

public class UploadVideoProcessor implements Runnable {

    /**
     * One count per upload, and each upload counts down once whether it succeeds or fails. A
     * CountDownLatch cannot be reset, so an instance supports a single run; subclasses share this
     * latch.
     */
    protected CountDownLatch latch = new CountDownLatch( 2);

    protected MsgEntity message;
    /**
     * Set from upload callbacks and read after latch.await, which makes the writes visible to the
     * waiting thread.
     */
    protected String videoUrl;
    protected String thumbnailUrl;
    protected Context context;
    protected UploadVideoListener listener;

    public UploadVideoProcessor(Context context, MsgEntity message, UploadVideoListener listener) {
        this.context = context;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        String fileUrl1 = null;
        String fileUrl2 = null;
        String msgContent = message.getMsgContent();
        JSONObject jsonObject = null;
        // Missing keys give "" through optString, so the paths stay null only when the content is
        // not valid JSON.
        try {
            jsonObject = new JSONObject(msgContent);
            fileUrl1 = jsonObject.optString("fileUrl");
            fileUrl2 = jsonObject.optString("thumbnailUrl");
            YunTaiLog.logWarning("UploadVideoProcessor", "run:video file upload localVideoFilePath = " + fileUrl1);
            YunTaiLog.logWarning("UploadVideoProcessor", "run:video file upload localThumbnailUrl = " + fileUrl2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String localVideoFilePath = fileUrl1;
        String localThumbnailUrl = fileUrl2;
        // A null video path fails the message at once, before either upload starts.
        if (localVideoFilePath == null) {
            if (listener != null) {
                listener.onFailed(message);
            }
            return;
        }
        // The video goes to the multi-upload URL, and its progress is forwarded to the listener
        // with the message attached.
        new NewUploadFileProcessor(context, new UploadFileProcessor.UploadFileListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(message, progress);
                }
            }

            @Override
            public void onSuccess(String href) {
                YunTaiLog.logWarning("UploadVideoProcessor", "onSuccess:video file upload success = " + href);
                videoUrl = href;
                latch.countDown();
            }

            @Override
            public void onFailed() {
                latch.countDown();
            }
        }, YunTaiChatConfig.getInstance(context.getApplicationContext()).getMultiUploadUrl()).uploadFilePath(localVideoFilePath);

        // The thumbnail goes to the app upload URL; its progress is dropped.
        new NewUploadFileProcessor(context, new UploadFileProcessor.UploadFileListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String href) {
                YunTaiLog.logWarning("UploadVideoProcessor", "onSuccess:thumbnail file upload success = " + href);
                thumbnailUrl = href;
                latch.countDown();
            }

            @Override
            public void onFailed() {
                latch.countDown();
            }
        }, YunTaiChatConfig.getInstance(context.getApplicationContext()).getAppUploadUrl()).uploadFilePath(localThumbnailUrl);
        try {
            // Blocks until both upload callbacks have fired; the log line below prints on any
            // outcome, not just on success.
            latch.await();
            YunTaiLog.logWarning("UploadVideoProcessor", "all upload success");
            YunTaiLog.logWarning("UploadVideoProcessor", "videoUrl = " + videoUrl);
            YunTaiLog.logWarning("UploadVideoProcessor", "thumbnailUrl = " + thumbnailUrl);
            // With a null thumbnailUrl, JSONObject.put removes the key, so the stored JSON then
            // holds only "fileUrl".
            if (!TextUtils.isEmpty(videoUrl)) {
                JSONObject object = new JSONObject();
                object.put("thumbnailUrl", thumbnailUrl);
                object.put("fileUrl", videoUrl);

                message.setMsgContent1(object.toString());
                if (listener != null) {
                    listener.onSuccess(message, videoUrl);
                }
            } else {
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(message);
            }
        }
    }


    /**
     * Results of a whole video message upload, each carrying the message it concerns.
     */
    public interface UploadVideoListener {

        void onSuccess(MsgEntity message, String videoUrl);

        void onProgress(MsgEntity message, int progress);

        void onFailed(MsgEntity message);

    }
}
