/*
 * Plain data holder for a store record, filled by Gson from the JSON that OfflineUtil reads from
 * preferences. Default Gson matches JSON keys to these field names, so renaming a field stops
 * saved records from filling it.
 */
package com.mivaro.folder.marketing.orderdiscount.tools;

import java.io.Serializable;

public class UserStoreInfo implements Serializable {

    private String storeName;
    /**
     * The only field read in the code shown, through OfflineUtil.getStoreCode4; it stays null when
     * the JSON lacks the key.
     */
    private String storeCode;
    private String statusName;
    private String status;
    private String hideReason;
    /**
     * Status and approval values are kept as raw strings; nothing here validates or maps them.
     */
    private String approveStatus;
    private String approveReason;
    private String branchName;
    /**
     * Held as a String like every other field here, so the stored text is kept as-is rather than
     * parsed into a boolean.
     */
    private String isHide;

    public String getApproveReason() {
        return approveReason;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getHideReason() {
        return hideReason;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setApproveReason(String approveReason) {
        this.approveReason = approveReason;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setHideReason(String hideReason) {
        this.hideReason = hideReason;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

}
