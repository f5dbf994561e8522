/*
 * Describes one entry in the order history: who acted, when, why and the details, plus attached
 * images and an optional video made of a URL, a cover image and a channel id. getVideoUrlEntity
 * combines the three video fields into a VideoUrlEntity only when both the URL and the cover are
 * present, and returns null otherwise, so callers must null-check its result.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HistoryListModel implements Serializable {
    private String channelWebId;
    private String consultDetails;
    private String consultDetailsT;
    private String coverImage;

    /**
     * Stored by reference and may be null; each element carries an imageUrlShrink and a url.
     */
    private List<ImageUrlEntity> imageUrlList;
    private String operateReason;
    private String operateTime;
    private String operator;
    private String videoUrl;

    public String getChannelWebId() {
        return channelWebId;
    }

    public String getConsultDetails() {
        return consultDetails;
    }

    public String getConsultDetailsT() {
        return consultDetailsT;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public List<ImageUrlEntity> getImageUrlList() {
        return imageUrlList;
    }

    public String getOperateReason() {
        return operateReason;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperator() {
        return operator;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
    /**
     * TextUtils.isEmpty is true for null and for a zero-length string. With videoUrl "a.mp4" and
     * coverImage "", the method returns null; when both are non-empty, every call builds a new
     * entity. channelWebId is passed through even when it is null.
     */
    public VideoUrlEntity getVideoUrlEntity(){
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(coverImage))
            return null;
        // The arguments follow the constructor order videoUrl, coverImage, channelWebId, which
        // differs from the order the fields are declared in.
        VideoUrlEntity entity = new VideoUrlEntity(videoUrl, coverImage, channelWebId);
        return entity;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setConsultDetails(String consultDetails) {
        this.consultDetails = consultDetails;
    }

    public void setConsultDetailsT(String consultDetailsT) {
        this.consultDetailsT = consultDetailsT;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setImageUrlList(List<ImageUrlEntity> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setOperateReason(String operateReason) {
        this.operateReason = operateReason;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    /**
     * Prints only operateTime, operator, operateReason and consultDetails; images, video fields
     * and consultDetailsT are not printed.
     */
    @Override
    public String toString() {
        return "HistoryListModel{" +
                "operateTime='" + operateTime + '\'' +
                ", operator='" + operator + '\'' +
                ", operateReason='" + operateReason + '\'' +
                ", consultDetails='" + consultDetails + '\'' +
                '}';
    }
}
