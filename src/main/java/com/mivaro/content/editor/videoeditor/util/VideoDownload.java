/*
 * Downloads a video from a URL into a fixed subfolder of the app's external downloads directory
 * through the shared VideoDownloadHelper, then reports the result to one listener when the
 * helper's broadcast arrives. The constructor registers a non-exported receiver for this
 * instance's action, and destroy must be called later to unregister it. downloadFile stores the
 * listener and the current URL and target path, and cancelDownLoad reuses them to submit a pause
 * task. The lookup helpers derive the local file from the last URL segment; isFileExist also
 * checks the file length against the size recorded in the download database.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.selterel.livenet.download.FileInfo;
import com.selterel.livenet.download.db.DbHolder;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.download.VideoDownloadHelper;

import java.io.File;

public class VideoDownload {
    private static final String TAG = "FileDownload";
    /**
     * Used both to register the receiver and as the action handed to the helper with each task, so
     * the helper's progress broadcasts come back to this receiver.
     */
    private static final String VIDEO_DOWNLOAD_ACTION = "az_video_download_action";
    private Context mContext;
    private DownLoadFileListener mDownloadFileListener;
    private static final String VIDEO_PATH = "az_video";
    /**
     * Static because the static path helpers below read it; every instance therefore writes into
     * the same folder.
     */
    private static String mDownloadFolder = VIDEO_PATH;
    private String mDownloadAction = VIDEO_DOWNLOAD_ACTION;
    private final VideoDownloadHelper mDownloadHelper;
    private DbHolder mDBHolder;
    /**
     * These stay empty until downloadFile runs, which makes cancelDownLoad a no-op before any
     * download has started.
     */
    private String curFileUrl = "";
    private String curFileDir = "";

    public VideoDownload(Context context) {
        mDownloadHelper = VideoDownloadHelper.getInstance();
        mContext = context;
        mDBHolder = new DbHolder(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(mDownloadAction);
        ContextCompat.registerReceiver(mContext, mFileDownLoadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs on each broadcast for the action and maps the download status carried in the FileInfo
     * to either onSuccess or onFail on the current listener.
     */
    private final BroadcastReceiver mFileDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(TAG, "FileDownLoadReceiver===onReceive");
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "FileDownLoadReceiver===onReceive");
            }
            if (VIDEO_DOWNLOAD_ACTION.equals(intent.getAction())) {
                // The helper attaches the download record as a serialized FileInfo under this key.
                FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("net_download_extra");
                long downloadLocation = fileInfo.getDownloadLocation();
                long size = fileInfo.getSize();
                downloadLocation = fileInfo.getDownloadLocation();
                size = fileInfo.getSize();
                int status = fileInfo.getDownloadStatus();
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "file download status===" + status);
                }
                // 46: finished, 47: failed, 45: paused
                if (status == 46) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "file download finish===");
                    }
                    String filePath = fileInfo.getFilePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        fileDownLoadSuccess(filePath);
                    } else {
                        if (LogUtil.logEnabled) {
                            LogUtil.e(TAG, "file download failer===");
                        }
                        if (mDownloadFileListener != null) {
                            mDownloadFileListener.onFail();
                        }
                    }
                } else if (status == 47) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "file download failer===");
                    }
                    // A failed download deletes any partial file before reporting onFail, so the
                    // next attempt starts from an empty file.
                    File file = new File(fileInfo.getFilePath());
                    if (file.isFile()) {
                        file.delete();
                    }
                    if (mDownloadFileListener != null) {
                        mDownloadFileListener.onFail();
                    }
                } else if (status == 45) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "file download pause===");
                    }
                    File file = new File(fileInfo.getFilePath());
                    if (file.isFile()) {
                        file.delete();
                    }
                    if (mDownloadFileListener != null) {
                        mDownloadFileListener.onFail();
                    }
                }
            }
        }
    };

    /**
     * Looks up the record whose id is the decimal hashCode of id followed by the absolute path. It
     * returns true only if that record exists, the file is non-empty and its length equals the
     * recorded size; for example, 500 bytes on disk against a recorded 1000 gives false.
     */
    private boolean checkFileComplete(File file, String id) {
        if (mDBHolder == null) {
            return false;
        }
        FileInfo fileInfo = mDBHolder.findById(String.valueOf((id + file.getAbsolutePath()).hashCode()));
        if (fileInfo != null && file.length() > 0 && (file.length() == fileInfo.getSize())) {
            return true;
        }
        return false;
    }

    /**
     * Unregisters the receiver that the constructor registered; call it once, when this instance
     * is no longer needed.
     */
    public void destroy() {
        mContext.unregisterReceiver(mFileDownLoadReceiver);
    }

    /**
     * The listener is replaced on every call, so only the listener from the latest call receives
     * results. An empty URL starts nothing and reports nothing.
     */
    public void downloadFile(final String url, DownLoadFileListener downloadFileListener) {
        mDownloadFileListener = downloadFileListener;
        if (!TextUtils.isEmpty(url)) {
            // The file name is everything after the last '/'; for .../videos/clip.mp4 it is
            // clip.mp4, and a URL with no '/' is used whole because lastIndexOf returns -1.
            String filename = url.substring(url.lastIndexOf('/') + 1);
            File file = new File(getFileDownLoadPath(mContext));
            // Creates the download folder first, so the helper can write the target file into it.
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            String path = getFileDownLoadPath(mContext) + File.separator;
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "file download file path===" + path);
                LogUtil.e(TAG, "file download start===");
            }
            curFileUrl = url;
            curFileDir = path + filename;
            File file3DImage = new File(curFileDir);
            // The target file path is stored in curFileDir so that cancelDownLoad can pass the
            // same URL and file to pauseTask.
            mDownloadHelper.addTask(url, file3DImage, mDownloadAction, VideoDownloadHelper.DOWNLOAD_TYPE_OKHTTP).submit(mContext);
        }
    }

    public void cancelDownLoad() {
        if (mDownloadHelper != null && (!TextUtils.isEmpty(curFileUrl)) && !TextUtils.isEmpty(curFileDir)) {
            File file3DImage = new File(curFileDir);
            mDownloadHelper.pauseTask(curFileUrl, file3DImage, mDownloadAction, VideoDownloadHelper.DOWNLOAD_TYPE_OKHTTP).submit(mContext);
        }
    }

    public boolean isFileExist(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            String filePath = getFileFullPath(context, fileName);
            File file = new File(filePath);
            if (file.exists() && checkFileComplete(file, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isFileExist, this only requires a non-empty file, so a partly downloaded file still
     * returns its path; an empty string means there is no usable file.
     */
    public String getFilePath(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            String filePath = getFileFullPath(context, fileName);
            if (checkFileExists(filePath)) {
                return filePath;
            }
        }
        return "";
    }

    /**
     * Takes a bare file name rather than a URL, and applies the same non-empty check as
     * getFilePath.
     */
    public static boolean isFileExists(Context context, String fileName) {
        String filePath = getFileFullPath(context, fileName);
        return checkFileExists(filePath);
    }

    private static String getFileDownLoadPath(Context context) {
        // Resolves to <external files>/Download/<mDownloadFolder>; every path helper builds on
        // this.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + mDownloadFolder;
    }

    private static String getFileFullPath(Context context, String filename) {
        String path = getFileDownLoadPath(context);
        return path + File.separator + filename;
    }

    private static boolean checkFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    /**
     * The argument is the full file path taken from FileInfo, and that path is what the listener
     * receives.
     */
    private void fileDownLoadSuccess(String fileName) {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "fileDownLoadSuccess  fileName===" + fileName);
        }
        if (mDownloadFileListener != null) {
            mDownloadFileListener.onSuccess(fileName);
        }
    }


    public interface DownLoadFileListener {
        void onSuccess(String filePath);

        void onFail();
    }

}
