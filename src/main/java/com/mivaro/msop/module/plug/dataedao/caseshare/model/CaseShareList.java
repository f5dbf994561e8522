/*
 * Holds one case-share entry: its code, title, type code, description, picture URL, link and
 * creation time, all kept as strings with a getter and a setter each. It is Serializable and has
 * no logic of its own. The adapter reads the title, creation time and picture URL to fill a row,
 * and the list screen reads the link to open a web page when a row is tapped. createTime is shown
 * exactly as stored, with no parsing or formatting.
 */
package com.mivaro.msop.module.plug.dataedao.caseshare.model;

import java.io.Serializable;

/**
 * 案例分享列表项实体
 *
 */
public class CaseShareList implements Serializable {

    /**
     * 内容编码
     */
    private String contentCode;

    /**
     * 内容标题
     */
    private String contentTitle;

    /**
     * 内容类型编码
     */
    private String contentTypeCode;

    /**
     * 内容描述
     */
    private String contentDesc;

    /**
     * 图片对应的URL地址
     */
    private String contentPicUrl;

    /**
     * 对应的URL地址
     */
    private String contentLink;

    /**
     * 创建时间
     */
    private String createTime;

    public String getContentCode() {
        return contentCode;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getContentLink() {
        return contentLink;
    }

    public String getContentPicUrl() {
        return contentPicUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentTypeCode() {
        return contentTypeCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public void setContentPicUrl(String contentPicUrl) {
        this.contentPicUrl = contentPicUrl;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentTypeCode(String contentTypeCode) {
        this.contentTypeCode = contentTypeCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a missing title prints as
        // contentTitle='null', the same as a title holding the text "null".
        return "CaseShareList{" +
                "contentCode='" + contentCode + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentTypeCode='" + contentTypeCode + '\'' +
                ", contentDesc='" + contentDesc + '\'' +
                ", contentPicUrl='" + contentPicUrl + '\'' +
                ", contentLink='" + contentLink + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
