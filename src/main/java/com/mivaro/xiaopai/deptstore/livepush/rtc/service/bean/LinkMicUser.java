/*
 * Serializable bean for a customer taking part in link-mic: account name, apply start time, head
 * image, customer number and a link model string. CurLinkMicUser extends it with the details of an
 * active link, and lists of it come back from the queue query and inside the init data.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import java.io.Serializable;

public class LinkMicUser implements Serializable {
    private String accountName;
    /**
     * A plain long that reads 0 until set; no unit is applied here.
     */
    private long applyStartTime;
    private String custHeadImg;
    private String custNo;
    /**
     * Starts as "0" instead of null, so getLinkmicModel returns "0" until a setter replaces it.
     */
    private String linkmicModel = "0";

    public LinkMicUser() {
    }

    public String getAccountName() {
        return this.accountName;
    }

    public long getApplyStartTime() {
        return this.applyStartTime;
    }

    public String getCustHeadImg() {
        return this.custHeadImg;
    }

    public String getCustNo() {
        return this.custNo;
    }

    public String getLinkmicModel() {
        return this.linkmicModel;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setApplyStartTime(long applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setCustHeadImg(String custHeadImg) {
        this.custHeadImg = custHeadImg;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setLinkmicModel(String linkmicModel) {
        this.linkmicModel = linkmicModel;
    }
}
