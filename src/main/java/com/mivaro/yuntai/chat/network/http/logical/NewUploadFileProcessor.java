/*
 * Uploads one local file to an HTTP endpoint as a form field named "file" and reports the outcome
 * through an UploadFileProcessor.UploadFileListener. Paths ending in ".amr" or ".mp4" are sent as
 * the raw file, and any other path is treated as an image and compressed to the device screen size
 * first. The caller builds the processor with a listener and an optional upload URL, then calls
 * uploadFilePath, which stores the path and posts at once. The shared callback maps a non-empty
 * "result" string in the JSON reply to onSuccess and everything else to onFailed, and it forwards
 * progress only for ".mp4" uploads.
 */
package com.mivaro.yuntai.chat.network.http.logical;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.utils.PictureUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

public class NewUploadFileProcessor extends FinalHttp {

    private String filePath;
    /**
     * Fallback image bounds, kept when the display query throws or reports zero.
     */
    private int width = 320;
    private int height = 640;
    private Context context;

    /**
     * Target URL for the post; when empty, getUploadKey fills it from the config and caches it
     * here.
     */
    private String uploadKey;
    private UploadFileProcessor.UploadFileListener listener;

    public NewUploadFileProcessor(Context context, UploadFileProcessor.UploadFileListener l, String uploadKey) {
        this.uploadKey = uploadKey;
        this.listener = l;
        this.context = context;
        // Any exception from the window service leaves the 320x640 defaults in place, so
        // construction never fails on this step.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            height = display.getHeight();
            width = display.getWidth();
        } catch (Exception e) {
        }
        // A zero from the display is replaced per axis, so a 0x1080 report becomes 320x1080.
        height = (height == 0) ? 640 : height;
        width = (width == 0) ? 320 : width;
    }

    /**
     * One callback instance per processor, so its progress check reads whatever filePath was last
     * set by uploadFilePath.
     */
    private AjaxCallBack<JSONObject> callback = new AjaxCallBack<JSONObject>() {
        @Override
        public void onSuccess(JSONObject response) {
            onUploadResponse(response);
        }

        @Override
        public void onFailure(VolleyNetError e) {
            YunTaiLog.logErrorMessage(e.getMessage());
            notifyFailure(0, e.getMessage());
        }

        @Override
        public void onProgress(long totalSize,long currentSize) {
            try {
                if (filePath.endsWith(".mp4") && NewUploadFileProcessor.this.listener != null) {
                    // Skips the update rather than dividing by zero when the total size is
                    // unknown.
                    if (totalSize == 0) {
                        return;
                    }
                    // Percent of bytes sent, truncated: 512 of 2048 gives 0.25 * 100 = 25.
                    int progress = (int) (((float) currentSize / totalSize) * 100.0f);
                    NewUploadFileProcessor.this.listener.onProgress(progress);
                }
            } catch (Exception e) {
            }
        }
    };

    public void postFile() {
        AjaxParams params = new AjaxParams();
        try {
            // The extension alone decides the branch, so a ".MP4" path in upper case is sent down
            // the image branch.
            if (filePath.endsWith(".amr") || filePath.endsWith(".mp4")) {
                File file = new File(filePath);
                if (!file.exists()) {
                    throw new Exception("File not found");
                }
                params.putFile("file", file);
            } else {
                // Compressed to the width and height taken in the constructor; a null or empty
                // result is treated as a missing image.
                byte[] data = PictureUtils.getCompressedBytes(width, height, filePath);
                if (data == null || data.length == 0) {
                    throw new Exception("Image not found");
                }
                params.putBytes("file", data);
            }
            // The URL is resolved only now, so a processor built without a key reads the config on
            // its first post.
            postForm(getUploadKey(), params, callback);
        } catch (Exception e) {
            YunTaiLog.logError("NewUploadFileProcessor", "_fun#getByteArrayMap:" + e);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Returns the key unchanged, possibly null or empty, when it is empty and there is no context
     * to read the config from.
     */
    public String getUploadKey() {
        if (TextUtils.isEmpty(uploadKey)) {
            if (context != null) {
                uploadKey = "" + YunTaiChatConfig.getInstance(context.getApplicationContext()).getAppUploadUrl();
            }
        }
        return uploadKey;
    }

    /**
     * The listener gets only onFailed; the status code and description are not passed on.
     */
    public void notifyFailure(int statusCode, String description) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * optString yields "" for a missing key, so a reply without "result" counts as a failure; the
     * reply is logged even when there is no listener.
     */
    public void onUploadResponse(JSONObject response) {
        if (listener != null) {
            if (response != null) {
                String href = response.optString("result");
                if (!TextUtils.isEmpty(href)) {
                    listener.onSuccess(href);
                } else {
                    listener.onFailed();
                }
            } else {
                listener.onFailed();
            }
        }
        YunTaiLog.logVerbose("NewUploadFileProcessor:" + response);
    }

    /**
     * With a null path nothing is posted and no listener method is called.
     */
    public void uploadFilePath(String filePath) {
        if (filePath != null) {
            this.filePath = filePath;
            YunTaiLog.logWarning("NewUploadFileProcessor", "NewUploadFileProcessor upload filePath= " + filePath);
            postFile();
        } else {
            YunTaiLog.logDebug("NewUploadFileProcessor", "_fun#upload image is null");
        }
    }
}
