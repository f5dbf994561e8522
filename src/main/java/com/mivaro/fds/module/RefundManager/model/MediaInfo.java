package com.mivaro.fds.module.RefundManager.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class MediaInfo {
    private String videoUrl;
    private String coverUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
