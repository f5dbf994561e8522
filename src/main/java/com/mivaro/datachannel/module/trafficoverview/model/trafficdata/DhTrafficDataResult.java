/*
 * Carries one traffic query result: status fields, the metric list and the chart axis labels. The
 * landscape chart activity reads the result from a bundle extra. It copies the three coordinate
 * lists into label arrays and appends lunit to the tooltip values of count metrics. A null
 * coordinate list makes that chart setup throw, and the activity catches and prints the exception.
 */
package com.mivaro.datachannel.module.trafficoverview.model.trafficdata;

import java.io.Serializable;
import java.util.List;

public class DhTrafficDataResult implements Serializable {
	private String returnFlag;
	private String errorMsg; // 信息
	private String errorCode;
	private String permission;
	/**
	 * Metrics of the result, each with its own selection flag and time series.
	 */
	private List<DhTrafficDataBody> flowList;
	/**
	 * Horizontal axis labels, one per time point.
	 */
	private List<String> x_coordinate;
	/**
	 * Left vertical axis labels; the chart uses these for count metrics.
	 */
	private List<String> ly_coordinate;
	/**
	 * Right vertical axis labels; the chart uses these for rate metrics.
	 */
	private List<String> ry_coordinate;
	/**
	 * Unit suffix that the chart tooltip appends to count values; rate values get "%" instead.
	 */
	private String lunit;

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}
	public String getPermission() {
		return permission;
	}

	public void setPermission(final String permission) {
		this.permission = permission;
	}
	public List<DhTrafficDataBody> getFlowList() {
		return flowList;
	}

	public void setFlowList(List<DhTrafficDataBody> flowList) {
		this.flowList = flowList;
	}
	public List<String> getX_coordinate() {
		return x_coordinate;
	}

	public void setX_coordinate(List<String> x_coordinate) {
		this.x_coordinate = x_coordinate;
	}


	public List<String> getLy_coordinate() {
		return ly_coordinate;
	}

	public void setLy_coordinate(List<String> ly_coordinate) {
		this.ly_coordinate = ly_coordinate;
	}

	public List<String> getRy_coordinate() {
		return ry_coordinate;
	}

	public void setRy_coordinate(List<String> ry_coordinate) {
		this.ry_coordinate = ry_coordinate;
	}

	public String getLunit() {
		return lunit;
	}

	public void setLunit(String lunit) {
		this.lunit = lunit;
	}

}
