/*
 * Holds one page of opened-invoice rows together with a status triple and paging counters. It is
 * nested as the finance field of AcHasOpenInvoiceListModel, which carries its own status triple
 * one level up.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice;

import java.io.Serializable;
import java.util.ArrayList;

public class AcHasOpenInvoiceListBody implements Serializable {
	/**
	 * Stays null until setDataList is called, and the getter returns the same list instance, so
	 * changes a caller makes to it show up here.
	 */
	private ArrayList<AcHasOpenInvoiceBody> dataList;
	private String returnFlag;
	private String errorCode;
	private String errorMsg;
	/**
	 * The count and paging values are strings, so any page arithmetic needs them parsed first.
	 */
	private String totalCount;
	private String pageNo;
	private String pageSize;
	public ArrayList<AcHasOpenInvoiceBody> getDataList() {
		return dataList;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getPageNo() {
		return pageNo;
	}
	public String getPageSize() {
		return pageSize;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setDataList(ArrayList<AcHasOpenInvoiceBody> dataList) {
		this.dataList = dataList;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
