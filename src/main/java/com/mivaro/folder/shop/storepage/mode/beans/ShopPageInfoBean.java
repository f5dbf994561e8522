/*
 * Holds one page record from the shop home page reply: identifiers, name, type, title,
 * introduction, links, share settings, and publish and use state. Every value is a plain string,
 * including the share button flag and the publish time. The class does no checking or conversion
 * and only stores what its setters receive. title, introduce and imageUrl mirror the fields that
 * UpdateSharingSettingTask sends for a page.
 */
package com.mivaro.folder.shop.storepage.mode.beans;

import java.io.Serializable;

/**
 * 店铺首页———页面信息
 */

public class ShopPageInfoBean implements Serializable {

    private String appletId; //小程序id
    private String imageUrl; //分享缩略图
    private String introduce; //页面简介
    private String linkUrl; //链接地址
    /**
     * This has the same name as the pageId that both sharing tasks put into their JSON request
     * data.
     */
    private String pageId;
    private String pageName; //页面名称
    private String pageType; //页面类型
    private String publishStatus; //发布状态
    /**
     * The time is kept exactly as the reply's text, and no date parsing happens here.
     */
    private String publishTime; //发布时间
    private String shareUrl; //分享路径
    /**
     * This is a string, not a boolean, so whatever encoding the reply uses is kept unchanged.
     */
    private String showShareBtn; //是否显示分享按钮
    private String title; //页面标题
    private String useStatus; //使用状态

    public String getAppletId() {
        return appletId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowShareBtn() {
        return showShareBtn;
    }

    public String getTitle() {
        return title;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowShareBtn(String showShareBtn) {
        this.showShareBtn = showShareBtn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
