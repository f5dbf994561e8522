package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * A notice on the home page: its title, type ("1" opens noticeUrl, else outUrl) and links.
 */
public class HomeAnnounceBean implements Serializable {
    private String noticeTitle;
    private String noticeType;
    private String noticeUrl;
    private String outUrl;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getOutUrl() {
        return outUrl;
    }
}
