/*
 * Store account record that the offline helper fills from cached JSON with Gson, which matches
 * JSON keys to these field names, so renaming a field silently leaves it null after parsing.
 */
package com.mivaro.msop.map.util;

import java.io.Serializable;

/**
 * 用户门店信息
 */
public class UserStoreInfo implements Serializable {

    private String statusName;//账户状态名称
    /**
     * 账户状态
     */
    private String status;
    /**
     * Returned by the store-name getter in the offline helper.
     */
    private String storeName;//门店名称
    /**
     * Kept as a raw string; nothing here turns it into a boolean.
     */
    private String isHide;
    /**
     * 审核状态
     */
    private String approveStatus;
    private String branchName;//门店所属分公司名称
    /**
     * Read by the store-code getter in the offline helper; it is null when the cached JSON lacks
     * this key.
     */
    private String storeCode;
    private String hideReason;//隐藏原因
    private String approveReason;//审核原因


    /**
     * Getters and setters only copy fields, with no validation or defaulting, so absent values
     * stay null.
     */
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
