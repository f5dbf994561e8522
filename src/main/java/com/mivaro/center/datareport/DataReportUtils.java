/*
 * Uploads every file in a log folder, except the marker, as separate form posts to the feedback
 * upload address. Each post carries the device id, app name "msop" and error type "log". Each
 * answer counts down a shared counter, and the answer that brings it to zero sends the folder's
 * status to the callback registered through registerCallback. The callback is one static slot, so
 * the last registration wins and unregisterCallback silences results still pending.
 */
package com.mivaro.center.datareport;

import android.content.Context;

import com.mivaro.center.datareport.action.UploadSubscriber;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.openplatform.tools.YTDeviceUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * 日志上报：把一个目录里的日志文件逐个上传到反馈上传接口，全部结束后把结果交给登记的回调。
 */
public class DataReportUtils {

    /** Marker that the callers write into a folder once it is reported; it is not sent. */
    private static final String UPLOADED_MARK = "hasUploaded";

    private static UploadSubscriber.UploadCallback uploadCallback;

    public static void registerCallback(UploadSubscriber.UploadCallback callback) {
        uploadCallback = callback;
    }

    public static void unregisterCallback() {
        uploadCallback = null;
    }

    /**
     * Starts sending the files of dir; false when dir is no folder. The result reaches the
     * registered callback.
     */
    public static boolean uploadLogFile(Context context, final String dir) {
        File folder = dir == null ? null : new File(dir);
        // A null path, a missing path or a plain file returns false and reports nothing.
        if (folder == null || !folder.isDirectory()) {
            return false;
        }
        // Subfolders are not entered; only plain files directly inside dir are sent.
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && !UPLOADED_MARK.equals(file.getName());
            }
        });
        // listFiles returns null on an I/O error. Both that case and an empty folder report status
        // 1 at once and still return true.
        if (files == null || files.length == 0) {
            notifyResult(UploadSubscriber.STATUS_NOTHING_NEW, dir);
            return true;
        }
        // One-element arrays let the anonymous callbacks change the shared count and failure flag.
        // With three files the count goes 3, 2, 1, 0, and only the answer that reaches 0 reports.
        // A single failure among the three makes the status -1.
        final int[] left = {files.length};
        final boolean[] failed = {false};
        String deviceId = YTDeviceUtil.getDeviceId(context);
        for (File file : files) {
            AjaxParams params = new AjaxParams();
            params.put("deviceId", deviceId);
            params.put("appName", "msop");
            params.put("errorType", "log");
            params.putFile("attachment", file);
            new VolleyManager().postForm(Constant.feedbackUploadUrl, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    done(false);
                }

                @Override
                public void onFailure(VolleyNetError error) {
                    done(true);
                }

                private void done(boolean fail) {
                    // The OR keeps the flag set once any upload has failed, whatever order the
                    // later answers arrive in.
                    failed[0] |= fail;
                    if (--left[0] == 0) {
                        notifyResult(failed[0] ? UploadSubscriber.STATUS_FAILED
                                : UploadSubscriber.STATUS_UPLOADED, dir);
                    }
                }
            });
        }
        return true;
    }

    private static void notifyResult(int status, String dir) {
        // Copying the field to a local makes the null check and the call use the same value, even
        // if the field is cleared in between.
        UploadSubscriber.UploadCallback callback = uploadCallback;
        if (callback != null) {
            callback.result(status, dir);
        }
    }
}
