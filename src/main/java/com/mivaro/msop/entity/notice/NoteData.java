/*
 * A notice made of id, title, send time, status, top flag, link, class name, picture and bold tag,
 * all strings filled only by deserialization except status. A separate boolean, check, is the only
 * non-string field and defaults to false.
 */
package com.mivaro.msop.entity.notice;

import java.io.Serializable;

/**
 * 一条公告。
 */
public class NoteData implements Serializable {
    private String id;
    private String title;
    private String sendTime;
    private String status;
    private String isTop;
    private String linkUrl;
    private String noticeClassName;
    private String noticePictureUrl;
    private String noticeTagBold;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the one string field with a setter, so callers can change it in place after the
     * notice is filled.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNoticeClassName() {
        return noticeClassName;
    }

    public String getNoticePictureUrl() {
        return noticePictureUrl;
    }

    public String getNoticeTagBold() {
        return noticeTagBold;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
