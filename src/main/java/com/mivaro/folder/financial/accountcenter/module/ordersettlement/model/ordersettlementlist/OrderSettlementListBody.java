/*
 * One page of list results: status fields, the paging values totalCount, pageSize and pageNo, and
 * the rows in dataList. The paging values are Strings, so any page arithmetic needs parsing first.
 * Nothing here checks that the size of dataList matches pageSize.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSettlementListBody implements Serializable {

	private String returnFlag;
	private String errorMsg;
	private String errorCode;
	/**
	 * Text, not a number, so parse it before comparing it with the size of dataList.
	 */
	private String totalCount;
	private String pageSize;
	private String pageNo;
	/**
	 * Null until set, and the getter returns this same list instance, not a copy.
	 */
	private ArrayList<OrderSettlementListItemBody> dataList;

	public ArrayList<OrderSettlementListItemBody> getDataList() {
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

	public void setDataList(ArrayList<OrderSettlementListItemBody> dataList) {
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
