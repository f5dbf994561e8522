/*
 * Serializable record of one quick-reply entry, used by both GetQuickReplyBody and
 * GetQuickReplyTeamBody. Every field, including the two times and quickNum, is kept as a String
 * and set or read through plain accessors with no checks or conversion. No serialVersionUID is
 * declared, so Java computes one from the class shape.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.io.Serializable;

public class GetQuickReplyListData implements Serializable{

    /**
     * All fields stay null until their setter is called; no defaults are assigned.
     */
    private String companyId;
    private String content;
    /**
     * Spelled creatTime, and read through getCreatTime. Serialized forms carry field names, so
     * renaming any field changes what an older stream maps onto.
     */
    private String creatTime;
    private String groupId;
    private String groupName;
    private String itemId;
    private String quickKey;
    /**
     * Held as text; nothing here parses or checks it as a number.
     */
    private String quickNum;
    private String tabId;
    private String updateTime;
    private String userId;

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getQuickKey() {
        return quickKey;
    }

    public String getQuickNum() {
        return quickNum;
    }

    public String getTabId() {
        return tabId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setQuickKey(String quickKey) {
        this.quickKey = quickKey;
    }

    public void setQuickNum(String quickNum) {
        this.quickNum = quickNum;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
