/*
 * Uploads one local file as the multipart field named file and turns the JSON reply into a URL for
 * the caller. run picks the target URL, builds a MultipartEntity, posts it on the thread running
 * run and hands the response to handleUploadResponse, which reads the result key. Outcomes reach
 * UploadFileListener: onSuccess with the returned URL, onFailed for an empty result or any
 * exception along the way. filePath must be set before run, and context too when uploadUrl is
 * empty.
 */
package com.mivaro.yuntai.chat.network.http.logical;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class UploadFileProcessor implements Runnable {
    private static final String TAG = "UploadFileProcessor";
    private Context context;
    private String filePath;
    private MultipartEntity.MultipartProgressListener listener;
    private UploadFileListener upLoadListener;
    private String uploadUrl;
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface UploadFileListener {
        /**
         * Has an empty default, so implementations may leave it out; neither it nor onProgress is
         * called in this class.
         */
        default void onUploadError(int errorcode) {
        }

        void onFailed();

        void onProgress(int progress);

        void onSuccess(String url);
    }

    /**
     * Any exception from building or sending the request ends in onFailed.
     */
    @Override
    public void run() {
        try {
            // A null or empty uploadUrl is replaced by the configured multi-upload URL and stored
            // back in the field, so later runs of this instance reuse it.
            if (TextUtils.isEmpty(uploadUrl)) {
                uploadUrl = "" + YunTaiChatConfig.getInstance(context.getApplicationContext())
                        .getMultiUploadUrl();
            }
            YunTaiLog.logInfo(
                    TAG, "Upload image url = " + uploadUrl);
            YunTaiLog.logInfo(
                    TAG,
                    "Upload image local path =" + filePath);

            // A null filePath throws here, which the catch turns into onFailed.
            File f = new File(filePath);
            HttpClient httpClient = new DefaultHttpClient();
            // The entity gets one part, chosen by suffix below; the suffix check is
            // case-sensitive, so a path ending in .MP4 goes through addFile.
            MultipartEntity entity = new MultipartEntity();
            // 语音或视频文件按单独的方式读取
            if (filePath.endsWith(".amr") || filePath.endsWith(".mp4")) {
                YunTaiLog.logDebug(TAG, "Upload " +
                        "voice :上传语音、视频文件");
                entity.addRawFile("file", f);
            }
            else {
                entity.addFile("file", f);
            }

            entity.setProgressListener(listener);
            HttpPost httppost = new HttpPost(uploadUrl);
            httppost.setEntity(entity);
            // Runs synchronously, and the status code is not checked; success or failure is
            // decided only by the body.
            HttpResponse response = httpClient.execute(httppost);
            handleUploadResponse(response);
            YunTaiLog.logInfo(
                    TAG,
                    "Upload image completed :" + filePath);
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG,
                    "_fun#run:" + e);
            e.printStackTrace();
            if (upLoadListener != null)
                upLoadListener.onFailed();
        }
    }

    /**
     * Reads the body line by line, rejoining lines with \n, and parses it as JSON. Example:
     * {"result":"u"} gives onSuccess("u"), while {"result":""} gives onFailed.
     */
    private void handleUploadResponse(HttpResponse httpResponse) {
        BufferedReader reader = null;

        try {
            // No charset is given, so the body is decoded with the platform default.
            reader = new BufferedReader(new InputStreamReader(httpResponse
                    .getEntity().getContent()));
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }

            YunTaiLog.logDebug(TAG,
                    "_fun#doUploadResult:Upload image doUploadResult :" + result);
            JSONObject json = new JSONObject(result.toString());
            // A body that is not JSON, or has no "result" key, throws and leads to onFailed.
            String uploadUrl = json.getString("result");

            // This uploadUrl is the local read from the reply, which shadows the request-URL
            // field.
            if (upLoadListener != null) {
                if (!TextUtils.isEmpty(uploadUrl)) {
                    upLoadListener.onSuccess(uploadUrl);
                }
                else {
                    upLoadListener.onFailed();
                }
            }
        }
        catch (Exception e) {
            YunTaiLog.logError(TAG,
                    "_fun#run:" + e);
            if (upLoadListener != null) {
                upLoadListener.onFailed();
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            }
            catch (IOException e) {
                YunTaiLog.logError(TAG,
                        "_fun#run:" + e);
            }
        }
    }

}
