/*
 * Serializable store record that UserInfo builds with Gson from the stored store_info JSON,
 * matching keys to these field names. It holds the store code and name, approval status and
 * reason, status and its name, a hidden flag with its reason, and a branch name. All values are
 * Strings kept as parsed; absent keys stay null.
 */
package com.mivaro.complianctype.model.user;

import java.io.Serializable;

public class UserStoreInfo implements Serializable {

	private String storeCode;
	private String storeName;
	private String approveStatus;
	private String status;
	private String statusName;
	private String isHide;
	private String hideReason;
	private String approveReason;

	public String getApproveReason() {
		return approveReason;
	}

	public void setApproveReason(String approveReason) {
		this.approveReason = approveReason;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getHideReason() {
		return hideReason;
	}

	public void setHideReason(String hideReason) {
		this.hideReason = hideReason;
	}


	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}


	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	/**
	 * Declared after its accessors, but Gson maps it like the others, since field order does not
	 * matter to it.
	 */
	private String branchName;

}
