/*
 * Wraps a list of InvoiceDetail entries behind a plain getter and setter and prints it with
 * toString.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.List;

public class InvoiceBody implements Serializable{
	
	private List<InvoiceDetail> orderDetailList;

	/**
	 * Returns the list itself, not a copy; the result is null until set.
	 */
	public List<InvoiceDetail> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(List<InvoiceDetail> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	@Override
	public String toString() {
		return "InvoiceBody{orderDetailList=" + orderDetailList + "}";
	}
	
}
