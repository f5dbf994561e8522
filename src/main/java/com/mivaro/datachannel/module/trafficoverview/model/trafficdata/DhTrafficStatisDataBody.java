/*
 * One time point of a metric; the chart plots statisTime as x and unitValue as y, and shows
 * unitValue in the tooltip.
 */
package com.mivaro.datachannel.module.trafficoverview.model.trafficdata;

import java.io.Serializable;

public class DhTrafficStatisDataBody implements Serializable {
	
	String statisTime;
	String kpiValue;
	String unitValue;
	
	public String getStatisTime() {
		return statisTime;
	}
	public void setStatisTime(String statisTime) {
		this.statisTime = statisTime;
	}
	public String getKpiValue() {
		return kpiValue;
	}
	public void setKpiValue(String kpiValue) {
		this.kpiValue = kpiValue;
	}
	public String getUnitValue() {
		return unitValue;
	}
	public void setUnitValue(String unitValue) {
		this.unitValue = unitValue;
	}
	
}
