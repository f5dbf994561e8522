/*
 * Query for the settlement list: a time range, an order number and paging values, all held as
 * Strings. Nothing here checks that the begin time precedes the end time or that the paging values
 * are numeric. Callers format them as the receiver expects.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist;

import java.io.Serializable;

public class OrderSettlementListRequestBody implements Serializable {

	// 开始时间
	private String produceTimeBegin;
	// 结束时间
	private String produceTimeEnd;
	// 订单号
	private String orderNumber;
	/**
	 * Text, not an int, so a page number must be converted to a String before it is set.
	 */
	private String pageNo;
	private String pageSize;

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getProduceTimeBegin() {
		return produceTimeBegin;
	}

	public String getProduceTimeEnd() {
		return produceTimeEnd;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setProduceTimeBegin(String produceTimeBegin) {
		this.produceTimeBegin = produceTimeBegin;
	}

	public void setProduceTimeEnd(String produceTimeEnd) {
		this.produceTimeEnd = produceTimeEnd;
	}
}
