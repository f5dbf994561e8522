package com.mivaro.content.editor.videoeditor.videoselect;

import android.text.TextUtils;

/**
 * A local video of the gallery: its path and duration in ms. Two models are equal when they name
 * the same file.
 */
public class VideoModel extends BaseModel {

    private String videoPath;
    private int duration;

    public VideoModel(String videoPath, int duration) {
        this.videoPath = videoPath;
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoModel && TextUtils.equals(videoPath, ((VideoModel) o).videoPath);
    }

    @Override
    public int hashCode() {
        return videoPath == null ? 0 : videoPath.hashCode();
    }
}
