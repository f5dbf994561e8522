/*
 * Reads back background music downloaded earlier without starting any download, resolving a
 * model's URL to a file in the same music folder used for downloads. getMusicPath needs only a
 * non-empty file, while isMusicExist also requires a download-database record whose size matches
 * the file length.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.selterel.livenet.download.FileInfo;
import com.selterel.livenet.download.db.DbHolder;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;

import java.io.File;

/**
 * 背景音乐读取
 */
public class BgMusicDownloadUtil {

    private Context mContext;
    private DbHolder mDBHolder;

    public BgMusicDownloadUtil(Context context) {
        this.mContext = context;
        mDBHolder = new DbHolder(context);
    }

    public String getMusicPath(Context context, SnArMusicModel musicModel) {

        if (musicModel != null && !TextUtils.isEmpty(musicModel.musicUrl)) {
            String musicUrl = musicModel.musicUrl;
            // The name after the last slash is used. A URL without a slash yields the whole URL as
            // the name.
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

    private boolean checkFileComplete(File file, SnArMusicModel musicModel) {
        if (mDBHolder == null) {
            return false;
        }
        // The record id is the decimal hashCode string of the music URL joined with the file's
        // absolute path, so the same URL stored at a different path finds no record.
        FileInfo filis = mDBHolder.findById(String.valueOf((musicModel.musicUrl + file.getAbsolutePath()).hashCode()));
        if (filis == null) {
            return false;
        }
        // A zero-length file fails even if the record also holds size zero.
        if (file.length() > 0 && file.length() == filis.getSize()) {
            return true;
        }
        return false;
    }

    private String getMusicDownLoadPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator
                + "ebuy_ar_music";
    }

    private String getMusicFullPath(Context context, String fileName) {
        return getMusicDownLoadPath(context) + File.separator + fileName;
    }

    private boolean checkFileExists(String filePath) {
        File file = new File(filePath);
        // Partial files pass this check, because only existence and nonzero length are tested.
        if (file.exists() && file.length() > 0) {
            return true;
        } else {

            return false;
        }
    }
}
