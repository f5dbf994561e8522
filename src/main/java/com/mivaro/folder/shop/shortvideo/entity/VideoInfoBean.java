/*
 * Holds one video entry with its status, size, duration, cover and URL details, all kept as
 * strings that the accessors neither convert nor validate.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

public class VideoInfoBean implements Serializable {

    /**
     * createDate is a String here, whereas VideoClassifyListBean stores its createDate as a long.
     */
    private String createDate;
    private String failureReason;
    private String mp4Url;
    private String operation;
    /**
     * second and videoTime are both plain strings, and nothing here converts between them.
     */
    private String second;
    private String videoCode;
    private String videoCover;
    private String videoName;
    /**
     * videoSize and videoSizeKb are independent strings with nothing keeping them consistent;
     * uploadVideoDetail takes each as its own argument, so a caller copying from this bean must
     * pass both.
     */
    private String videoSize;
    private String videoSizeKb;
    /**
     * videoStatus and videoStatusName are set separately, so nothing here keeps them consistent;
     * getVideoList filters by a videoStatus string.
     */
    private String videoStatus;
    private String videoStatusName;
    private String videoTime;
    /**
     * The four URL fields are stored separately with no fallback between them, and any field that
     * was never set reads back as null.
     */
    private String videoUrl;
    private String videoUrlId;
    private String videoUrlMobile;

    /**
     * Getters and setters only read and write fields, with no trimming, defaults or null checks.
     */
    public  String getCreateDate() {
        return createDate;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getOperation() {
        return operation;
    }

    public String getSecond() {
        return second;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoSizeKb() {
        return videoSizeKb;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getVideoStatusName() {
        return videoStatusName;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUrlId() {
        return videoUrlId;
    }

    public String getVideoUrlMobile() {
        return videoUrlMobile;
    }

    public void setCreateDate( String createDate) {
        this.createDate = createDate;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoSizeKb(String videoSizeKb) {
        this.videoSizeKb = videoSizeKb;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVideoStatusName(String videoStatusName) {
        this.videoStatusName = videoStatusName;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoUrlId(String videoUrlId) {
        this.videoUrlId = videoUrlId;
    }

    public void setVideoUrlMobile(String videoUrlMobile) {
        this.videoUrlMobile = videoUrlMobile;
    }
}
