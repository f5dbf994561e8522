/*
 * Carries share content passed from page JS: a numeric type, a title, body text, a logo url and
 * the url to share.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.bean;

/**
 * 页面通过 JS 传来的分享内容。
 */
public class Share {

    private int type;
    private String title;
    private String content;
    private String logoUrl;
    private String shareUrl;

    public int getType() {
        return type;
    }

    /**
     * The only setter here, so type is the one field a caller can change after the rest is filled.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
