/*
 * Holds one operation-log record for a refund: who acted, when, a description, text lines, image
 * URLs and optional video fields, all filled through setters. getMediaInfo is the only method with
 * logic. It builds a MediaInfo from the cover image, video URL and channel web id, but only when
 * both the cover and the video are present. Because the class is Serializable, every field value
 * must itself be serializable when an instance is written out.
 */
package com.mivaro.fds.module.RefundManager.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OperateLogList implements Serializable {
    private String channelWebId;
    private List<String> contentList;
    /**
     * A second list of text lines kept beside contentList; nothing in this class reads or combines
     * the two.
     */
    private List<String> contentListT;
    private String coverImage;
    private List<String> imageUrlList;
    private String operateDesc;
    private String operateTime;
    private String role;
    private String videoUrl;

    public String getChannelWebId() {
        return channelWebId;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public List<String> getContentListT() {
        return contentListT;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A cover of "c.jpg" with a null or ""
     * video URL therefore returns null, so callers must null-check. channelWebId is passed through
     * unchecked and may be null, and each call builds a new MediaInfo.
     */
    public MediaInfo getMediaInfo(){
        if (!TextUtils.isEmpty(coverImage) && !TextUtils.isEmpty(videoUrl)){
            return new MediaInfo(coverImage, videoUrl, channelWebId);
        }
        return null;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getRole() {
        return role;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public void setContentListT(List<String> contentListT) {
        this.contentListT = contentListT;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Prints only role, time, description, content list and image list; channelWebId,
     * contentListT, coverImage and videoUrl are left out.
     */
    @Override
    public String toString() {
        return "OperateLogList{" +
                "role='" + role + '\'' +
                ", operateTime='" + operateTime + '\'' +
                ", operateDesc='" + operateDesc + '\'' +
                ", contentList=" + contentList +
                ", imageUrlList=" + imageUrlList +
                '}';
    }
}
