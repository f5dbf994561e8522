/*
 * Groups chart lines with shared label, x-value, y-value and legend arrays, and a stacked flag
 * that is false by default. The arrays are stored as given and are not checked against the lines.
 */
package com.mivaro.msop.patch.chart.model;

import java.util.ArrayList;
import java.util.List;

public class LineArray {
	private String[] labels; // 点的标签
	private String[] xValues;
	private String[] yValues;
	private String[] legends; //每条线的标签
	private List<Line> lines = new ArrayList<Line>();
	private boolean stacked = false;

	/**
	 * 添加一条线
	 */
	public void addLine(Line line)throws Exception {
		if(lines == null){
			lines = new ArrayList<Line>();
		}
		lines.add(line);
	}

	public String[] getLegends() {
		return legends;
	}
	
	public  List<Line> getLines(){
		return this.lines;
	}

	public int getPointCount() {
		// Uses only the first line's count and fails when no line has been added.
		return lines.get(0).getPointCount();
	}

	public String[] getYValues() {
		return yValues;
	}

	public String[] getXValues(){
		return this.xValues;
	}
	
	public String[] getLabels() {
		return labels;
	}

	public boolean isStacked() {
		return stacked;
	}

	public void setStacked(boolean stacked) {
		this.stacked = stacked;
	}

	public void setXValues(String[] xValues) {
		this.xValues = xValues;
	}

	public void setValues(String[] xLabels, String[] yvalues) {
		// Replaces both arrays together, unlike setXValues, which leaves yValues alone.
		this.xValues = xLabels;
		this.yValues = yvalues;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

}
