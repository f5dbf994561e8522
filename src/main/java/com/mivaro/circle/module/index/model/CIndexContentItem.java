/*
 * Holds one feed entry: author account, channel, content id, title, publish time, ranking, stick
 * and status strings, and a list of cover images. It implements MultiCIndexListItem and reports
 * item type 1, so the index fragment can place it directly in the mixed list next to the banner
 * row. The adapter's click callback passes contentId, and the fragment uses it to build the detail
 * page URL.
 */
package com.mivaro.circle.module.index.model;

import com.mivaro.circle.module.index.model.list.MultiCIndexListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 指考首页数据源item
 *
 */
public class CIndexContentItem implements Serializable,MultiCIndexListItem{

    private String accountId;
    private String accountNick;
    private String accountType;
    private String channelCode;
    private String contentId;
    private String publishTime;
    private String rank;
    private String status;
    private String stick;
    private String title;
    /**
     * Cover images for the entry; the list may be null or empty, because nothing here sets a
     * default.
     */
    private List<CIndexCoverItem> coverImages;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNick() {
        return accountNick;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Passed to the fragment's click handler and sent as the contId query parameter.
     */
    public String getContentId() {
        return contentId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRank() {
        return rank;
    }

    public String getStatus() {
        return status;
    }

    public String getStick() {
        return stick;
    }

    public String getTitle() {
        return title;
    }

    public List<CIndexCoverItem> getCoverImages() {
        return coverImages;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNick(String accountNick) {
        this.accountNick = accountNick;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImages(List<CIndexCoverItem> coverImages) {
        this.coverImages = coverImages;
    }

    /**
     * Type 1 marks a regular content row in the mixed list, set apart from the banner row that
     * holds the top items.
     */
    @Override
    public int getListItemType() {
        return 1;
    }
}
