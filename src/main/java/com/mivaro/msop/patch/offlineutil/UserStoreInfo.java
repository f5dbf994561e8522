/*
 * Store record cached as JSON by AppOfflineUtil. Only storeCode and storeName are read back there,
 * through getStoreCode9 and getStoreName4.
 */
package com.mivaro.msop.patch.offlineutil;

import java.io.Serializable;

public class UserStoreInfo implements Serializable{
    /**
     * Every field is a String, including flag-like ones such as isHide and status, so their values
     * are kept exactly as they arrive and are never parsed or checked here.
     */
    private String approveReason;
    private String approveStatus;
    private String branchName;
    private String hideReason;
    private String isHide;
    private String status;
    private String statusName;
    /**
     * Read by getStoreCode9, which O2OShopInfoController sends as shopCode for square supplier
     * accounts.
     */
    private String storeCode;
    private String storeName;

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
