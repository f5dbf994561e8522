/*
 * Drives a resumable multipart upload of the video file named in a message, then turns the stored
 * object into a download URL. upload either asks which parts already exist under the upload id
 * saved on the message, or opens a new upload. It then hands a byte offset and part number to
 * OSSPartUploadProcessor on a new thread. When that processor reports the total part count, the
 * parts are merged and the returned object key is exchanged for a URL. setup must run before
 * upload, and the listener field set by upload is read by every later step for progress, the final
 * URL or onFailed.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.logical.UploadFileProcessor.UploadFileListener;
import com.mivaro.yuntai.chat.network.http.logical.oss.Auth;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件分片上传
 */

public class MultiUploadManager {

    private Context context;
    private MsgEntity msgEntity;
    private File videoFile;
    /**
     * Replaced on each upload call, so starting another upload on the same instance changes where
     * pending steps of the first one report.
     */
    private UploadFileListener listener;

    public MsgEntity getMsgEntity() {
        return msgEntity;
    }

    /**
     * Must run before upload, which dereferences videoFile. When the entity is null or its content
     * can't be parsed, the path is empty, which gives a File that does not exist.
     */
    public void setup(MsgEntity msgEntity, Context context) {
        this.msgEntity = msgEntity;
        this.context = context;
        videoFile = new File(getVideoFilePath());

    }


    /**
     * Checks the file exists before any request is made. On that failure onFailed is called
     * synchronously and nothing else runs.
     */
    public void upload(Auth auth, final String url, String dateStr, UploadFileListener listener) {
        this.listener = listener;
        if (!videoFile.exists() || msgEntity == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // A non-empty video id is the upload id that initUpload stored, so a message that already
        // started uploading resumes instead of starting over.
        if (!TextUtils.isEmpty(msgEntity.getVideoId())) {
            listMultiPart(msgEntity.getVideoId(), auth, url, dateStr);
        } else {
            initUpload(auth, url, dateStr);
        }

    }


    /**
     * 1. 检查已经上传的分片，用于断点续传
     *
     * @param uploadId uploadId
     * @param auth     auth
     * @param url      url
     * @param dateStr  dateStr
     */
    private void listMultiPart(String uploadId, Auth auth, String url, String dateStr) {
        // Listing is signed with accessId. On success, the server's byte size and part count
        // become the resume point.
        new OSSListMultiPartProcessor().listParts(uploadId, auth.accessId, url, dateStr, new MultiUploadListener<ListPartResult>() {
            @Override
            public void onSuccess(ListPartResult listPartResult) {
                int offset, partNumber;
                // A null result, and the failure branch below, both fall back to a fresh upload
                // from byte 0. Its new id overwrites the stored one.
                if (listPartResult == null) {
                    initUpload(auth, url, dateStr);
                    return;
                }

                // size is taken as the bytes already stored and count as the finished parts. Part
                // numbers start at 0, so count is also the next part to send: two finished 1 MiB
                // parts give offset 2097152 and part 2.
                offset = listPartResult.size;
                partNumber = listPartResult.count;
                uploadParts(offset, uploadId, partNumber, auth, url, dateStr);
            }

            @Override
            public void onFailure(String erroMsg) {
                YunTaiLog.logError("MultiUploadManager", "listMultiUpload error");
                initUpload(auth, url, dateStr);
            }
        });

    }


    /**
     * 2. 初始化一个OSS分片上传事件
     *
     * @param auth auth
     */
    private void initUpload(Auth auth, String url, final String dateStr) {
        // Opening the upload is signed with accessSecret.
        new OSSInitMultiUploadProcessor().initMultiUpload(auth.accessSecret, url, dateStr, new MultiUploadListener<String>() {
            @Override
            public void onSuccess(String uploadId) {
                ContentValues values = new ContentValues();
                // Saving the id in the message row and on the entity is what lets a later upload
                // call take the listMultiPart path.
                values.put("yx_msg_video_id", uploadId);
                DBManager.updateMessageByMsgId(context, values, msgEntity.getMsgId());
                msgEntity.setVideoId(uploadId);
                // A fresh upload always starts at byte 0 with part 0.
                uploadParts(0, uploadId, 0, auth, url, dateStr);
            }

            @Override
            public void onFailure(String erroMsg) {
                YunTaiLog.logError("MultiUploadManager", "initUpload error");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }


    /**
     * 3. 上传分片
     *
     * @param offset   offset
     * @param uploadId uploadId
     * @param partNum  partNum
     * @param auth     auth
     */
    private void uploadParts(int offset, final String uploadId, int partNum, final Auth auth, String url, final String dateStr) {
        // The processor reads the file path again from the message and signs part requests with
        // securityToken. It sends the parts in sequence and reports through the map below.
        OSSPartUploadProcessor partRequest = new OSSPartUploadProcessor(offset, getVideoFilePath(), uploadId, partNum, auth.securityToken,
                url, dateStr, new MultiUploadListener<Map<String, Integer>>() {
            @Override
            public void onSuccess(Map<String, Integer> result) {
                // Every report carries progress. Only the report after the last part also carries
                // success, the total part count, which tells the merge how many part numbers to
                // list.
                Integer progress = result.get("progress");
                Integer success = result.get("success");
                if (progress != null) {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
                if (success != null) {
                    completeMultiUpload(success, uploadId, auth, url, dateStr);
                }
            }

            @Override
            public void onFailure(String erroMsg) {
                YunTaiLog.logError("MultiUploadManager", "partUpload error");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        // Started on its own thread, so reading the first part from disk happens off the caller's
        // thread.
        new Thread(partRequest).start();
    }

    /**
     * 4. 完成分片上传
     *
     * @param partNum  partNum
     * @param uploadId uploadId
     * @param auth     auth
     */
    private void completeMultiUpload(int partNum, String uploadId, Auth auth,
                                     String url, String dateStr) {
        // The merge is signed with accessSecret, and the object key it returns is the input to the
        // download lookup.
        new OSSCompleteMultiProcessor().completeMultiUpload(partNum, uploadId, auth.accessSecret, url, dateStr, new MultiUploadListener<String>() {
            @Override
            public void onSuccess(String key) {
                //5. 获取下载地址
                fetchDownloadUrl(key);
            }

            @Override
            public void onFailure(String erroMsg) {
                YunTaiLog.logError("MultiUploadManager", "completeMulti error");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    //5. 获取下载地址
    private void fetchDownloadUrl(String key) {
        // An empty key, which the merge processor produces when the reply has no Key, ends the
        // upload as a failure before any lookup.
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        new OSSGetDownloadInfoProcessor().fetchDownloadInfo(key, new MultiUploadListener<String>() {
            @Override
            public void onSuccess(String url) {
                if (listener != null) {
                    if (!TextUtils.isEmpty(url)) {
                        // A URL that begins with the server-side placeholder has it swapped for a
                        // fixed host before the listener sees it.
                        if(url.startsWith("${oss.user.downaddress}")){
                            url=url.replace("${oss.user.downaddress}","http://oss.example");
                        }
                        listener.onSuccess(url);
                    } else {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(String erroMsg) {
                YunTaiLog.logError("MultiUploadManager", "getDownloadInfo error");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }


    /**
     * Reads fileUrl from the message's JSON content. It returns empty for a null entity or
     * unparsable content, and optString also gives empty when the key is absent.
     */
    private String getVideoFilePath() {
        if (msgEntity == null) {
            return "";
        }
        String json = msgEntity.getMsgContent();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String localVideoFilePath = jsonObject.optString("fileUrl");
            YunTaiLog.logWarning("MultiUploadManager", "run:video file upload localVideoFilePath = " + localVideoFilePath);
            return localVideoFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
