package com.mivaro.msop.entity.push;

import java.io.Serializable;

/**
 * A push message: its type (msgType, "MF..." for the app's own), text, the page to open (a web
 * url or a pageId with actionParam) and when it was sent.
 */
public class PushResult implements Serializable {
    private String msgType;
    private String title;
    private String msg;
    private String url;
    private String pageId;
    private String actionParam;
    private String timestamp;

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override public String toString() {
        return "PushResult{msgType=" + msgType + ", title=" + title + ", url=" + url + ", pageId="
                + pageId + ", actionParam=" + actionParam + ", timestamp=" + timestamp + "}";
    }
}
