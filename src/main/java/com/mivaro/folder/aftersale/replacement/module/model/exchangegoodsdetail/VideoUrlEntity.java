/*
 * Groups a video URL, its cover image and a channel id; HistoryListModel builds one only when the
 * URL and the cover are both non-empty.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import java.io.Serializable;

public class VideoUrlEntity implements Serializable {
    private String channelWebId;
    private String coverImage;
    private String videoUrl;
    /**
     * The argument order is videoUrl, coverImage, channelWebId. All three are Strings, so swapped
     * arguments still compile without error.
     */
    public VideoUrlEntity( String videoUrl,String coverImage, String channelWebId ) {
        this.videoUrl = videoUrl;
        this.coverImage = coverImage;
        this.channelWebId = channelWebId;
    }
    public String getChannelWebId() {
        return channelWebId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setChannelWebId( String channelWebId ) {
        this.channelWebId = channelWebId;
    }

    public void setCoverImage( String coverImage ) {
        this.coverImage = coverImage;
    }

    public void setVideoUrl( String videoUrl ) {
        this.videoUrl = videoUrl;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public VideoUrlEntity(){}
}
