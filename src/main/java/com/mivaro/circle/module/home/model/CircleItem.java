/*
 * Holds one circle item as the back end answers it, every value a string read through a getter. It
 * is Serializable, so it can be put into an Intent or Bundle.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class CircleItem implements Serializable {
    private String picSize;
    private String picUrl2;
    private String title;
    private String author;
    private String readStatus;
    private String picUrl;
    private String companyName;
    private String activityTime;
    private String activityAddress;
    private String enrollRemainTime;
    private String collectTime;
    private String detailUrl;
    private String contentId;

    public String getPicSize() {
        return picSize;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * readStatus is the only field with a setter, so it is the one value callers can change after
     * the answer is read.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public String getEnrollRemainTime() {
        return enrollRemainTime;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getContentId() {
        return contentId;
    }
}
