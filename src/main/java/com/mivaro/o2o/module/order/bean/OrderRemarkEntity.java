/*
 * Carries the order code and text of a delivery remark, plus an entry flag. Unlike the order
 * beans, it does not extend BaseViewHolderItemBean, so it has no result or error fields.
 */
package com.mivaro.o2o.module.order.bean;

import java.io.Serializable;

/**
 * 配送备注
 * 
 */
public class OrderRemarkEntity implements Serializable{
	private String orderCode;
	private String flag;//Y订单详情或备注新增进入，N订单列表进入
	private String content;
	public String getContent() {
		return content;
	}
	public String getFlag() {
		return flag;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	/**
	 * The output is tagged RemarkEntity rather than with the class name.
	 */
	@Override
	public String toString() {
		return "RemarkEntity{" +
				"orderCode='" + orderCode + '\'' +
				", flag='" + flag + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
