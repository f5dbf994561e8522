/*
 * Carries the four string fields that identify a buyer contact for one order line: order code,
 * line number, member number and order time. Each is read and written through a plain getter and
 * setter with no checks, so the time is not parsed as a date.
 */
package com.mivaro.msop.entity.jsEntity;

import java.io.Serializable;

/**
 * 联系买家实体类
 */
public class ContactBuyer implements Serializable {
	/**
	 * 订单编码
	 */
	private String ordercode;

	/**
	 * 行号
	 */
	private String orderlinenum;

	/**
	 * 会员编号
	 */
	private String memNo;

	/**
	 * 下单时间
	 */
	private String ordertime;

	public String getMemNo() {
		return memNo;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public String getOrderlinenum() {
		return orderlinenum;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setMemNo(String memNo) {
		this.memNo = memNo;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public void setOrderlinenum(String orderlinenum) {
		this.orderlinenum = orderlinenum;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	@Override
	public String toString() {
		// Each field is printed inside quotes, so a null shows as 'null' and cannot be told apart
		// from the text "null".
		return "ContactBuyer{" +
				"ordercode='" + ordercode + '\'' +
				", orderlinenum='" + orderlinenum + '\'' +
				", memNo='" + memNo + '\'' +
				", ordertime='" + ordertime + '\'' +
				'}';
	}
}
