/*
 * Downloads background music files into a fixed subfolder of the app's external downloads
 * directory and reports each result to one listener. downLoadMusic records the current URL and
 * target file, maps the file name to the model id, and submits a task to VideoDownloadHelper
 * tagged with a private broadcast action. The receiver registered in the constructor reads the
 * FileInfo status from that broadcast and calls onSuccess or onFailer with the id recovered from
 * the file path. Call destory when done so the receiver is unregistered.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selterel.livenet.download.FileInfo;
import com.selterel.livenet.download.db.DbHolder;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.download.VideoDownloadHelper;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BgMusicDownload {

    /**
     * Used both as the receiver's filter action and as the action passed with every add and pause
     * task, so the receiver gets broadcasts only for tasks this class submits.
     */
    private static final String MUSIC_DOWNLOAD_ACTION = "ar_bg_music_download_action";
    private static final String TAG = "BgMusinDownload";
    private Context mContext;
    private VideoDownloadHelper mDownloadHelper = VideoDownloadHelper.getInstance();
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Only the most recently started download is remembered here, so cancelDownLoad can pause only
     * that one.
     */
    private String  curMusicUrl = "";
    private String  curMusicDir = "";
    private DbHolder mDBHolder;
    /**
     * Replaced on every downLoadMusic call, so results for an earlier task that is still running
     * go to the newest listener.
     */
    private DownLoadMusicistener mMusicListener;
    /**
     * Maps the bare file name (the last URL segment) to the model id. Two models whose URLs end in
     * the same name share a key, and the later put wins.
     */
    private Map<String, Integer> musicIdMap = new HashMap<>();

    public BgMusicDownload(Context context) {
        this.mContext = context;
        mDBHolder = new DbHolder(context);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUSIC_DOWNLOAD_ACTION);
        // Registered here and unregistered only in destory, so each instance must be destroyed to
        // release the receiver.
        ContextCompat.registerReceiver(mContext, mMusicDownLoadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    private BroadcastReceiver mMusicDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(TAG,"mMusicDownLoadReceiver===onReceive");
            if (LogUtil.logEnabled) LogUtil.e(TAG, "mMusicDownLoadReceiver===onReceive");
            if (MUSIC_DOWNLOAD_ACTION.equals(intent.getAction())) {

                FileInfo download_extra = (FileInfo) intent.getSerializableExtra(
                        "net_download_extra");
                download_extra.getDownloadLocation();
                download_extra.getSize();
                download_extra.getDownloadLocation();
                download_extra.getSize();
                int downloadStatus = download_extra.getDownloadStatus();
                if (LogUtil.logEnabled) LogUtil.e(TAG, "music download status===" + downloadStatus);
                // 46: download finished
                if (downloadStatus == 46) {
                    if (LogUtil.logEnabled) LogUtil.e(TAG, "music download finish===");
                    String fileName = download_extra.getFilePath();
                    // A finished task with no path is reported as a failure. getFileId then gets
                    // an empty name and yields -1.
                    if (!TextUtils.isEmpty(fileName)) {
                        musicDownLoadSuccess(fileName);
                    } else {
                        if (LogUtil.logEnabled) LogUtil.e(TAG, "music download failer===");
                        if (mMusicListener != null) {
                            mMusicListener.onFailer(getFileId(download_extra.getFilePath()));
                        }
                    }

                // 47: download failed
                } else if (downloadStatus == 47) {
                    if (LogUtil.logEnabled) LogUtil.e(TAG, "music download failer===");
                    String fileName = download_extra.getFilePath();
                    // The partial file is removed only when its canonical path lies inside the
                    // music folder. Any other path from the broadcast is left alone.
                    File file = new File(fileName);
                    if (isInMusicDir(fileName) && file.isFile()) {
                        file.delete();
                    }
                    if (mMusicListener != null) {
                        mMusicListener.onFailer(getFileId(download_extra.getFilePath()));
                    }

                // 45: download paused
                } else if (downloadStatus == 45) {
                    if (LogUtil.logEnabled) LogUtil.e(TAG, "music download pause===");
                    String fileName = download_extra.getFilePath();
                    File file = new File(fileName);
                    // A paused task is handled like a failure: the file is deleted under the same
                    // folder check and the listener gets onFailer.
                    if (isInMusicDir(fileName) && file.isFile()) {
                        file.delete();
                    }
                    if (mMusicListener != null) {
                        mMusicListener.onFailer(getFileId(download_extra.getFilePath()));
                    }
                }

            }
        }
    };

    /**
     * Pauses the current task through the helper, using the same URL, target file and action as
     * addTask. It does nothing before the first download.
     */
    public void cancelDownLoad(){
        if(mDownloadHelper != null
                && !TextUtils.isEmpty(curMusicUrl)
                && !TextUtils.isEmpty(curMusicDir)){
            File file = new File(curMusicDir);
            mDownloadHelper.pauseTask(curMusicUrl, file, MUSIC_DOWNLOAD_ACTION,
                    VideoDownloadHelper.DOWNLOAD_TYPE_OKHTTP).submit(mContext);
        }
    }

    /**
     * Call once, when the owner is finished with this instance.
     */
    public void destory() {
        if (mMusicDownLoadReceiver != null) {
            mContext.unregisterReceiver(mMusicDownLoadReceiver);
        }
    }


    /**
     * Returns the expected local path when that file exists with nonzero length, otherwise an
     * empty string. Unlike isMusicExist, it does not compare the file with the download record.
     */
    public String getMusicPath(Context context, SnArMusicModel musicModel) {

        if (musicModel != null && !TextUtils.isEmpty(musicModel.musicUrl)) {
            String musicUrl = musicModel.musicUrl;
            // The file name is the text after the last slash. For x/y/song.mp3 the index is 3 and
            // the name is song.mp3. With no slash the index is -1 and the whole URL is used.
            int index = musicUrl.lastIndexOf('/');
            String fileName = musicUrl.substring(index + 1);
            String filePath = getMusicFullPath(context, fileName);
            if (checkFileExists(filePath)) {
                return filePath;
            }
        }
        return "";
    }

    public boolean isMusicExist(Context context, SnArMusicModel musicModel) {
        if (musicModel != null && !TextUtils.isEmpty(musicModel.musicUrl)) {
            String musicUrl = musicModel.musicUrl;
            int index = musicUrl.lastIndexOf('/');
            String fileName = musicUrl.substring(index + 1);
            String filePath = getMusicFullPath(context, fileName);
            File file = new File(filePath);
            if (file.exists() && checkFileComplete(file, musicModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the file as complete only if the download database has a record for it and the stored
     * size equals the file length, which must be above zero.
     */
    private boolean checkFileComplete(File file, SnArMusicModel musicModel) {
        if (mDBHolder == null) {
            return false;
        }
        // The record id is the decimal string of the hashCode of the music URL concatenated with
        // the file's absolute path.
        FileInfo filis = mDBHolder.findById(String.valueOf((musicModel.musicUrl + file.getAbsolutePath()).hashCode()));
        if (filis == null) {
            return false;
        }
        if (file.length() > 0 && file.length() == filis.getSize()) {
            return true;
        }
        return false;
    }

    public void downLoadMusic(SnArMusicModel musicModel, DownLoadMusicistener downLoadMusicistener) {
        mMusicListener = downLoadMusicistener;
        if (musicModel != null && !TextUtils.isEmpty(musicModel.musicUrl)) {
            String musicUrl = musicModel.musicUrl;
            int index = musicUrl.lastIndexOf('/');
            String fileName = musicUrl.substring(index + 1);
            File musicDir = new File(getMusicDownLoadPath(mContext));
            if (!musicDir.isDirectory()) {
                musicDir.mkdirs();
            }
            String downLoadPath = getMusicDownLoadPath(mContext)
                    + File.separator;
            if (LogUtil.logEnabled) LogUtil.e(TAG, "music download file path===" + downLoadPath);
            if (LogUtil.logEnabled) LogUtil.e(TAG, "music download start===");
            curMusicUrl = musicUrl ;
            curMusicDir = downLoadPath + fileName;
            if (musicIdMap == null) {
                musicIdMap = new HashMap<>();
            }
            // Recorded before submitting, so the receiver can turn the finished file's path back
            // into this model's id. The id is cast to int.
            musicIdMap.put( fileName,(int)musicModel.id);
            File file = new File(curMusicDir);
            mDownloadHelper.addTask(musicUrl, file, MUSIC_DOWNLOAD_ACTION,
                    VideoDownloadHelper.DOWNLOAD_TYPE_OKHTTP).submit(mContext);
        }
    }

    private String getMusicDownLoadPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator
                + "ebuy_ar_music";
    }

    private String getMusicFullPath(Context context, String fileName) {
        return getMusicDownLoadPath(context) + File.separator + fileName;
    }

    private boolean isInMusicDir(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            // Canonical paths resolve dot segments and symbolic links. The trailing separator
            // keeps a sibling folder whose name starts with the same text from matching. An
            // IOException counts as outside, so nothing is deleted.
            String base = new File(getMusicDownLoadPath(mContext)).getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void musicDownLoadSuccess(String fileName) {
        if (LogUtil.logEnabled) LogUtil.e(TAG, "musicDownLoadFinish  fileName===" + fileName);
        if (mMusicListener != null) {
            mMusicListener.onSuccess(fileName, getFileId(fileName));
        }
    }

    /**
     * Strips the music folder prefix from a full path to get the bare name used as the musicIdMap
     * key. For example, <folder>/song.mp3 becomes song.mp3 and yields the id stored by
     * downLoadMusic. Returns -1 for an empty path or an unknown name.
     */
    private int getFileId(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.replace(getMusicDownLoadPath(mContext)
                    + File.separator, "");
            if (!TextUtils.isEmpty(fileName)&& musicIdMap != null) {
              return musicIdMap.containsKey(fileName) ? musicIdMap.get(fileName) : -1;
            }
        }
        return -1;
    }

    /**
     * Only existence and nonzero length are tested, so a partly downloaded file also passes.
     */
    private boolean checkFileExists(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * Both callbacks are invoked from the receiver's onReceive. The id is -1 when the file name
     * was never recorded.
     */
    public interface DownLoadMusicistener {
        void onSuccess(String fileName, int id);

        void onFailer(int id);
    }
}
