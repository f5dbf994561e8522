/*
 * Serializable record of one customer-service agent's identity and assignment counts, all kept as
 * Strings with plain accessors.
 */
package com.mivaro.mobile.snmessagesdk.model.custservice;

import java.io.Serializable;

/**
 * 客服工作量信息model
 */

public class CustServiceResult implements Serializable {

    /**
     * Changing this value makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1020793059739750412L;

    // 客服号
    private String userID;
    // 客服登录名
    private String userName;
    // 客服呢称
    private String userNick;
    // 客服当前分配量
    private String userCurrentCount;
    // 客服最大分配量
    private String userMaxCount;

    /**
     * Both counts come back as text; parse them before comparing, since as Strings "10" orders
     * before "3", and an unset count is null, which Integer.parseInt rejects.
     */
    public String getUserCurrentCount() {
        return userCurrentCount;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserMaxCount() {
        return userMaxCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserCurrentCount(String userCurrentCount) {
        this.userCurrentCount = userCurrentCount;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserMaxCount(String userMaxCount) {
        this.userMaxCount = userMaxCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
