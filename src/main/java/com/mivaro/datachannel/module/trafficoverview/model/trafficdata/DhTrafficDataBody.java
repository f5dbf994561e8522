/*
 * Describes one traffic metric that the user can select, plus its per-time values, for charting.
 * The landscape chart activity receives a list of these as a serialized bundle extra. It plots
 * only the entries whose isChecked is true, and it picks axis layout, line colour, legend text and
 * tooltip suffix from fieldCode. It reads dataList for the points of each line.
 */
package com.mivaro.datachannel.module.trafficoverview.model.trafficdata;

import java.io.Serializable;
import java.util.List;

public class DhTrafficDataBody implements Serializable {
	/**
	 * Selection flag: only checked entries get a line, a legend entry and a tooltip row in the
	 * chart.
	 */
	private boolean isChecked;
	/**
	 * The chart recognises expoNum and uvNum as counts and ratOrderTrans, ratBuyTrans and ratOOS
	 * as rates; any other code is drawn nowhere.
	 */
	private String fieldCode;
	private String fieldName;
	private String fieldPermission;
	private String fieldValue;
	private String ratioByDay;
	private String ratioDayByWeek;
	private String ratioByWeek;
	private String ratioByMonth;
	/**
	 * Time-ordered points of this metric; the chart uses each point's statisTime as x and
	 * unitValue as y.
	 */
	private List<DhTrafficStatisDataBody> dataList;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldPermission() {
		return fieldPermission;
	}

	public void setFieldPermission(String fieldPermission) {
		this.fieldPermission = fieldPermission;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getRatioByDay() {
		return ratioByDay;
	}

	public void setRatioByDay(String ratioByDay) {
		this.ratioByDay = ratioByDay;
	}

	public String getRatioDayByWeek() {
		return ratioDayByWeek;
	}

	public void setRatioDayByWeek(String ratioDayByWeek) {
		this.ratioDayByWeek = ratioDayByWeek;
	}

	public String getRatioByWeek() {
		return ratioByWeek;
	}

	public void setRatioByWeek(String ratioByWeek) {
		this.ratioByWeek = ratioByWeek;
	}

	public String getRatioByMonth() {
		return ratioByMonth;
	}

	public void setRatioByMonth(String ratioByMonth) {
		this.ratioByMonth = ratioByMonth;
	}

	public List<DhTrafficStatisDataBody> getDataList() {
		return dataList;
	}

	public void setDataList(List<DhTrafficStatisDataBody> dataList) {
		this.dataList = dataList;
	}
}
