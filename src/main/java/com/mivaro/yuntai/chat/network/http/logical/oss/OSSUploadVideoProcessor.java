/*
 * Runs the same two-part video message upload as UploadVideoProcessor, but sends the video as a
 * chunked upload through MultiUploadManager after fetching upload credentials with
 * OSSGetAuthProcessor. The thumbnail still goes through a single NewUploadFileProcessor post. It
 * reuses the inherited latch of two, the URL fields and the listener: the video path counts down
 * once, either on auth failure or on the manager's result, and the thumbnail counts down once.
 * Unlike the parent, both URLs must be present for success, and the message may be swapped for the
 * manager's copy before it reaches the listener.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.logical.NewUploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadVideoProcessor;
import com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod.MultiUploadManager;
import com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod.OSSGetAuthProcessor;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;

import org.json.JSONObject;

/**
 * 新通过oss上传视频的管理类；其中视频用分片上传，但是图片则单独上传
 */

public class OSSUploadVideoProcessor extends UploadVideoProcessor {

    public OSSUploadVideoProcessor(Context context, MsgEntity message, UploadVideoListener listener) {
        super(context, message, listener);
    }

    @Override
    public void run() {
        String fileUrl1 = null;
        String fileUrl2 = null;
        String msgContent = message.getMsgContent();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msgContent);
            fileUrl1 = jsonObject.optString("fileUrl");
            fileUrl2 = jsonObject.optString("thumbnailUrl");
            YunTaiLog.logWarning("OSSUploadVideoProcessor", "run:video file upload localVideoFilePath = " + fileUrl1);
            YunTaiLog.logWarning("OSSUploadVideoProcessor", "run:video file upload localThumbnailUrl = " + fileUrl2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String localVideoFilePath = fileUrl1;
        String localThumbnailUrl = fileUrl2;
        // As in the parent, the path is null only when the message content failed to parse.
        if (localVideoFilePath == null) {
            if (listener != null) {
                listener.onFailed(message);
            }
            return;
        }
        // Only the file name is sent to the auth request; the full path stays with the local
        // upload.
        File videoFile = new File(localVideoFilePath);
        final MultiUploadManager manager = new MultiUploadManager();
        // The manager receives the message before uploading and may hand back an updated entity
        // through getMsgEntity.
        manager.setup(message, context);
        OSSGetAuthProcessor papHttpUtils = new OSSGetAuthProcessor();
        // The video count is released either in the auth failure callback or in the manager's
        // result, never both, so the latch still reaches zero.
        papHttpUtils.fetchAuth(videoFile.getName(), new OSSGetAuthProcessor.ObtainAuthCallback() {
            @Override
            public void onSuccess(Auth auth, String videoBaseUrl, String uploadBaseDir) {
                // A base URL that begins with the literal template placeholder has that
                // placeholder replaced with a fixed address before uploading.
                if (videoBaseUrl.startsWith("${oss.user.downaddress}")) {
                    videoBaseUrl = videoBaseUrl.replace("${oss.user.downaddress}", "http://oss.example");
                }
                manager.upload(auth , videoBaseUrl, uploadBaseDir, new UploadFileProcessor.UploadFileListener() {
                    @Override
                    public void onFailed() {
                        // On failure, the manager's entity, when present, is the message given to
                        // the final onFailed.
                        latch.countDown();
                        if (manager.getMsgEntity() != null) {
                            message = manager.getMsgEntity();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress reports use whichever message object is current at the time.
                        if (listener != null) {
                            listener.onProgress(message, progress);
                        }
                    }

                    @Override
                    public void onSuccess(String href) {
                        YunTaiLog.logWarning("OSSUploadVideoProcessor", "onSuccess:video file upload success = " + href);
                        videoUrl = href;
                        latch.countDown();
                        if (manager.getMsgEntity() != null) {
                            message = manager.getMsgEntity();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String tip) {
                // Auth failure stands in for the video upload's single count, and videoUrl stays
                // null.
                latch.countDown();
            }
        });
        // The thumbnail upload starts right away, alongside the auth request, rather than after
        // it.
        new NewUploadFileProcessor(context, new UploadFileProcessor.UploadFileListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String href) {
                YunTaiLog.logWarning("OSSUploadVideoProcessor", "onSuccess:thumbnail file upload success = " + href);
                thumbnailUrl = href;
                latch.countDown();
            }

            @Override
            public void onFailed() {
                latch.countDown();
            }
        }, YunTaiChatConfig.getInstance(context.getApplicationContext()).getAppUploadUrl()).uploadFilePath(localThumbnailUrl);
        try {
            latch.await();
            YunTaiLog.logWarning("OSSUploadVideoProcessor", "all upload success");
            YunTaiLog.logWarning("OSSUploadVideoProcessor", "videoUrl = " + videoUrl);
            YunTaiLog.logWarning("OSSUploadVideoProcessor", "thumbnailUrl = " + thumbnailUrl);
            // Both URLs are required here, so a failed thumbnail fails the whole message, unlike
            // the parent.
            if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(thumbnailUrl)) {
                JSONObject object = new JSONObject();
                object.put("thumbnailUrl", thumbnailUrl);
                object.put("fileUrl", videoUrl);

                // The URLs are written to the message, which may be the manager's entity swapped
                // in by an upload callback.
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
}
