/*
 * Holds the signed-in user's store record as plain strings: lifecycle and approval states as
 * letter codes, store code and name, hide flag and reason, and a branch name. AppOfflineUtil
 * rebuilds it from preference JSON with Gson, which fills these private fields by name, so
 * renaming a field stops stored data from being read into it.
 */
package com.mivaro.folder.financial.dailybill.base;

import java.io.Serializable;

public class UserStoreInfo implements Serializable {

    private String status;      //业务状态(A正常、D作废)
    private String statusName;  //邀请单状态名称
    private String approveStatus;  //审批状态(A:审批成功；G:审核中;D:审核失败)
    private String approveReason;  //审批拒绝原因
    private String storeCode;   //门店编码
    private String storeName;   //门店名称
    private String isHide;         //是否已隐藏 Y：隐藏；N：未隐藏
    private String hideReason;  //停用原因
    private String branchName;  //店长输入的机构名称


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

    /**
     * Holds the letter itself (Y or N), not a boolean, so compare it as a string.
     */
    public String getIsHide() {
        return isHide;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * Read by AppOfflineUtil.getStoreCode3; null when the stored JSON had no storeCode key.
     */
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
