/*
 * Wraps a set of order results: the inherited status strings, a list of OrderListBean, and a total
 * record count.
 */
package com.mivaro.o2o.module.order.bean;

import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;

import java.io.Serializable;
import java.util.List;

/**
 *O2O订单列表结果
 */
public class O2OOrderListResult extends BaseViewHolderItemBean implements Serializable{
	/**
	 * This long defaults to 0 and is set separately from orders, so it need not equal
	 * orders.size().
	 */
	private long totalRecords;
	private List<OrderListBean> orders;
	public List<OrderListBean> getOrders() {
		return orders;
	}
	public long getTotalRecords() {
		return totalRecords;
	}
	public void setOrders(List<OrderListBean> orders) {
		this.orders = orders;
	}
	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}
	@Override
	public String toString() {
		return "O2OOrderListResult{" +
				"totalRecords=" + totalRecords +
				", orders=" + orders +
				'}';
	}
}
