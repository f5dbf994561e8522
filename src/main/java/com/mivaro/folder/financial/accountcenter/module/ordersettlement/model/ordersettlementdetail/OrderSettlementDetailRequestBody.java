/*
 * Request that carries only the order id whose detail is asked for.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;

public class OrderSettlementDetailRequestBody implements Serializable {
	private String b2cOrderId;

	public String getB2cOrderId() {
		return b2cOrderId;
	}

	public void setB2cOrderId(String b2cOrderId) {
		this.b2cOrderId = b2cOrderId;
	}
}
