/*
 * Downloads font files into an "az_fonts" folder under the app's external Downloads directory and
 * reports the result to one listener. downloadFile records the current URL and target file, then
 * submits a task to the shared VideoDownloadHelper tagged with a private broadcast action. The
 * receiver registered in the constructor turns the status broadcasts for that action into
 * onSuccess or onFail. cancelDownLoad pauses the recorded task, and the lookup methods find
 * finished files by size or by the download database record. destroy must be called to unregister
 * the receiver.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.selterel.livenet.download.FileInfo;
import com.selterel.livenet.download.db.DbHolder;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.download.VideoDownloadHelper;

import java.io.File;
import java.io.IOException;

/**
 * <p>description: 文件下载... </p>
 */
public class FontDownload {

    private static final String TAG = "FileDownload";
    private static String mDownloadFolder = "az_fonts";
    private static final String FONT_DOWNLOAD_ACTION = "az_font_download_action";
    private static final String FONTS_PATH = "az_fonts";

    private Context mContext;
    private String mDownloadAction = FONT_DOWNLOAD_ACTION;
    private DbHolder mDBHolder;

    private final VideoDownloadHelper mDownloadHelper = VideoDownloadHelper.getInstance();

    /**
     * Replaced on every downloadFile call, so only the latest caller hears about results,
     * including results of a task started earlier.
     */
    private DownLoadFileListener mDownloadFileListener;              //下载文件回调
    /**
     * Set by downloadFile and read by cancelDownLoad; both fields stay empty until the first
     * download, so cancelling before then does nothing.
     */
    private String curFileUrl = "";
    /**
     * Holds the full target file path, not a directory.
     */
    private String curFileDir = "";

    public FontDownload(Context context) {
        this.mContext = context;
        this.mDBHolder = new DbHolder(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mDownloadAction);
        // On API 33 and higher a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps the custom action to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mFileDownLoadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mFileDownLoadReceiver, intentFilter);
        }
    }

    /**
     * 判断文件是否已经下载完成
     */
    private boolean checkFileComplete(File file, String mFileUrl) {
        if (mDBHolder == null) {
            return false;
        }
        // The record id is the string hash of the URL joined to the absolute path, so the same URL
        // saved to another path has its own record. A file counts as complete only when it is
        // non-empty and its byte length equals the recorded size.
        FileInfo lastFileInfo = mDBHolder.findById(String.valueOf((mFileUrl + file.getAbsolutePath()).hashCode()));
        if (lastFileInfo != null && file.length() > 0 && file.length() == lastFileInfo.getSize()) {
            return true;
        }
        return false;
    }

    private static boolean checkFileExists(String fileName) {
        File file = new File(fileName);
        return file.exists() && file.length() > 0;
    }

    /**
     * 下载成功
     */
    private void fileDownLoadSuccess(String fileName) {
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "fileDownLoadSuccess  fileName===" + fileName);
        }
        if (mDownloadFileListener != null) {
            mDownloadFileListener.onSuccess(fileName);
        }
    }

    /**
     * 下载文件路径
     */
    private static String getFileDownLoadPath(Context context) {
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // Gives <app external files>/Download/az_fonts; every path in this class is built from it.
        return externalDir.getAbsolutePath() + File.separator + mDownloadFolder;
    }

    /**
     * 判断文件是否位于下载目录内
     */
    private boolean isInDownloadDir(File file) {
        try {
            // The trailing separator stops a sibling such as ".../az_fonts_old/x" from passing the
            // prefix test against ".../az_fonts". Canonical paths resolve ".." segments and
            // symlinks before the comparison, and an IOException counts as outside.
            String base = new File(getFileDownLoadPath(mContext)).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Registered without a handler, so it runs on the main thread. Each handled status ends in
     * exactly one listener call, and any other status is ignored.
     */
    private final BroadcastReceiver mFileDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(TAG, "FileDownLoadReceiver===onReceive");
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "FileDownLoadReceiver===onReceive");
            }
            String action = intent.getAction();
            // Only broadcasts with this class's action are handled; the download info arrives as a
            // Serializable extra.
            if (FONT_DOWNLOAD_ACTION.equals(action)) {
                FileInfo downloadInfo = (FileInfo) intent.getSerializableExtra("net_download_extra");
                downloadInfo.getDownloadLocation();
                downloadInfo.getSize();
                downloadInfo.getDownloadLocation();
                downloadInfo.getSize();
                int status = downloadInfo.getDownloadStatus();
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "file download status===" + status);
                }
                if (status == 46) {//下载完成
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "file download finish===");
                    }
                    // A completion that carries no file path is reported as a failure, not a
                    // success.
                    String filePath = downloadInfo.getFilePath();//文件路径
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
                } else if (status == 47) {//下载失败
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "file download failer===");
                    }
                    String path = downloadInfo.getFilePath();
                    File file = new File(path);
                    // The partial file is deleted only when it is a regular file inside the
                    // download folder, so a path taken from the broadcast cannot remove anything
                    // elsewhere.
                    if (file.isFile() && isInDownloadDir(file)) {
                        file.delete();
                    }
                    if (mDownloadFileListener != null) {
                        mDownloadFileListener.onFail();
                    }
                } else if (status == 45) {//下载暂停
                    if (LogUtil.logEnabled) {
                        LogUtil.e(TAG, "file download pause===");
                    }
                    // A pause, including one caused by cancelDownLoad, is handled like a failure:
                    // the partial file is removed and onFail is sent.
                    String path = downloadInfo.getFilePath();
                    File file = new File(path);
                    if (file.isFile() && isInDownloadDir(file)) {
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
     * 取消下载
     */
    public void cancelDownLoad() {
        if (mDownloadHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(curFileUrl) || TextUtils.isEmpty(curFileDir)) {
            return;
        }

        File fileSaveDir = new File(curFileDir);
        // The task is matched by the same URL and file that downloadFile used, and the action
        // string sends the resulting status back to this receiver.
        mDownloadHelper.pauseTask(curFileUrl, fileSaveDir, mDownloadAction, VideoDownloadHelper.DOWNLOAD_TYPE_OKHTTP)
                .submit(mContext);
    }

    /**
     * 解注册下载广播
     */
    public void destroy() {
        // Call at most once; unregistering a receiver that is no longer registered throws
        // IllegalArgumentException.
        mContext.unregisterReceiver(mFileDownLoadReceiver);
    }

    /**
     * 下载文件
     */
    public void downloadFile(String mFileUrl, DownLoadFileListener downloadFileListener) {
        // Set before the URL check, so an empty URL still replaces the listener but starts nothing
        // and sends no callback.
        mDownloadFileListener = downloadFileListener;
        if (TextUtils.isEmpty(mFileUrl)) {
            return;
        }

        String fileName = mFileUrl.substring(mFileUrl.lastIndexOf('/') + 1);
        File destDir = new File(getFileDownLoadPath(mContext));
        if (!destDir.isDirectory()) {
            // Creates the folder and any missing parents before the download helper writes into
            // it.
            destDir.mkdirs();
        }

        String mFilePath = getFileDownLoadPath(mContext) + File.separator;
        if (LogUtil.logEnabled) {
            LogUtil.e(TAG, "file download file path===" + mFilePath);
            LogUtil.e(TAG, "file download start===");
        }

        curFileUrl = mFileUrl;
        curFileDir = mFilePath + fileName;

        File fileSaveDir = new File(curFileDir);
        mDownloadHelper.addTask(mFileUrl, fileSaveDir, mDownloadAction, VideoDownloadHelper.DOWNLOAD_TYPE_OKHTTP)
                .submit(mContext);
    }

    /**
     * Returns the local path only if a non-empty file named after the URL's last segment exists,
     * and "" otherwise; the download database is not checked.
     */
    public String getFilePath(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            String path = getFileFullPath(context, fileName);
            if (checkFileExists(path)) {
                return path;
            }
        }
        return "";
    }

    /**
     * 检查文件是否存在
     *
     * @param context 上下文
     * @param url     文件网络链接
     * @return true: 文件已存在
     */
    public boolean isFileExist(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            String path = getFileFullPath(context, fileName);
            File file = new File(path);
            // Stricter than getFilePath: the file must also match the size recorded for this URL
            // and path.
            if (file.exists() && checkFileComplete(file, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param name    文件名
     */
    public static String getFileFullPath(Context context, String name) {
        String path = getFileDownLoadPath(context) + File.separator + name;
        return path;
    }

    /**
     * Takes a bare file name instead of a URL and checks only that the file exists and is
     * non-empty.
     */
    public static boolean isFileExists(Context context, String name) {
        String path = getFileFullPath(context, name);
        return checkFileExists(path);
    }

    /**
     * 文件下载接口
     */
    public interface DownLoadFileListener {

        /**
         * 文件下载成功
         *
         * @param filePath 文件所在本地路径
         */
        void onSuccess(String filePath);

        /**
         * 文件下载失败
         */
        void onFail();

    }

}
