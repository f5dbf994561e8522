/*
 * Serializable row model for one selectable store, holding code, name, status, approval and hide
 * fields as plain strings with getters and setters and no checks. ChooseStoreAdapter reads only
 * the shop code, shop name and branch name; the other fields are carried as received.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

/**
 * 选择门店控制实体
 */

public class ChooseStoreItem implements Serializable {
    /**
     * ChooseStoreAdapter compares this with the stored store code to pick the highlighted row,
     * treating null as an empty string.
     */
    private String shopCode;
    private String shopName;
    /**
     * Appended directly to shopName for display when it is non-empty.
     */
    private String branchName;
    private String storeStatus;
    private String approveStatus;
    private String approveReason;
    private String statusName;
    /**
     * A string, not a boolean; this class gives it no meaning.
     */
    private String isHide;
    private String hideReason;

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

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStoreStatus() {
        return storeStatus;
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

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }
}
