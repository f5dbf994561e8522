/*
 * Holds an appeal's id, name, a from value and two URLs, one for app or WAP and one for PC, all as
 * private strings. The accessors store and return them unchecked, so any of them may be null.
 */
package com.mivaro.yuntai.chat.network.http.bean;

public class TransferAppearResp {

    /**
     * The two URLs are kept as given; nothing here checks their format.
     */
    private String appealAppWapUrl;
    private String appealId;
    private String appealName;
    private String appealPCUrl;
    private String from;

    public String getAppealAppWapUrl() {
        return appealAppWapUrl;
    }

    public String getAppealId() {
        return appealId;
    }

    public String getAppealName() {
        return appealName;
    }

    public String getAppealPCUrl() {
        return appealPCUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setAppealAppWapUrl(String appealAppWapUrl) {
        this.appealAppWapUrl = appealAppWapUrl;
    }

    public void setAppealId(String appealId) {
        this.appealId = appealId;
    }

    public void setAppealName(String appealName) {
        this.appealName = appealName;
    }

    public void setAppealPCUrl(String appealPCUrl) {
        this.appealPCUrl = appealPCUrl;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
