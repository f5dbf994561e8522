/*
 * Serializable top-level tracking bean that holds the express number, the waybill status string
 * and a steps object whose step list carries the individual status entries. All fields stay null
 * until set.
 */
package com.mivaro.msop.patch.acinvoice;

import java.io.Serializable;

public class AcQueryExpressInfoModel implements Serializable{
	
	private String expressNo;
	private AcQueryExpressInfoListBody steps;
	private String wayBillStatus;
	public String getExpressNo() {
		return expressNo;
	}
	public AcQueryExpressInfoListBody getSteps() {
		return steps;
	}
	public String getWayBillStatus() {
		return wayBillStatus;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public void setSteps(AcQueryExpressInfoListBody steps) {
		this.steps = steps;
	}
	public void setWayBillStatus(String wayBillStatus) {
		this.wayBillStatus = wayBillStatus;
	}
	
	
}
