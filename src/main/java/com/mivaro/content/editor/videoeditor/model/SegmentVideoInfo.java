package com.mivaro.content.editor.videoeditor.model;

import android.text.TextUtils;

import java.io.File;

/**
 * One recorded segment: its file and its recorded duration (as the recorder reports progress).
 */
public class SegmentVideoInfo {

    public String filePath;
    public int duration;

    public SegmentVideoInfo(String filePath) {
        this.filePath = filePath;
    }

    public boolean isVideoExist() {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
}
