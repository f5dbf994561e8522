/*
 * Carries the single order id sent when asking for an order's settlement sales info; the id stays
 * null until the setter runs.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 
 * 描述  订单结算销售信息请求参数
 *
 */
public class OrderSettlementSalesInfoRequestBody implements Serializable{

	private String b2cOrderId;

	public String getB2cOrderId() {
		return b2cOrderId;
	}

	public void setB2cOrderId(String b2cOrderId) {
		this.b2cOrderId = b2cOrderId;
	}

}
