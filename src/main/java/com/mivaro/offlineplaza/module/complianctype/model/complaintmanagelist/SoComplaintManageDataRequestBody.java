/*
 * Filter and paging fields for the complaint list query: order number, customer phone, shop code,
 * complaint status, page number and page size, all strings. The controller turns this object into
 * the JSON sent to the list endpoint.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist;

import java.io.Serializable;

public class SoComplaintManageDataRequestBody implements Serializable {

	private String b2corderId; // 订单号

	private String mobphoneNum; // 客户手机号

	/**
	 * The page number and size are sent as strings, so the caller must turn numbers into text;
	 * nothing here checks their ranges.
	 */
	private String pageNo;

	private String pageSize;

	private String shopCode; // 门店代码

	private String solveStatus; // 投诉状态

	public String getB2corderId() {
		return b2corderId;
	}

	public String getMobphoneNum() {
		return mobphoneNum;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getSolveStatus() {
		return solveStatus;
	}

	public void setB2corderId(String b2corderId) {
		this.b2corderId = b2corderId;
	}

	public void setMobphoneNum(String mobphoneNum) {
		this.mobphoneNum = mobphoneNum;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setSolveStatus(String solveStatus) {
		this.solveStatus = solveStatus;
	}

}
