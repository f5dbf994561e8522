package com.mivaro.fds.module.RefundManager.model;

/**
 * The video of an operation log entry: its cover picture, its address and the channel it plays
 * on.
 */
public class MediaInfo {
    private final String coverUrl;
    private final String videoUrl;
    private final String channelWebId;

    public MediaInfo(String coverUrl, String videoUrl, String channelWebId) {
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.channelWebId = channelWebId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
