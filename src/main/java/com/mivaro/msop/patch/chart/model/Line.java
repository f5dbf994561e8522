/*
 * Holds one chart series as LinePoint objects built from paired x and y strings, plus type and
 * visibility flags. The list constructor fills the points; otherwise fillPoints must be called.
 */
package com.mivaro.msop.patch.chart.model;

import com.mivaro.openplatform.charts.model.LinePoint;

import java.util.ArrayList;
import java.util.List;

public class Line {
	
	private float scale;
	private int lineType;
	private boolean visible;//当前线是否可见
	private ArrayList<LinePoint> points = new ArrayList<LinePoint>();

	public Line() {
	}

	/**
	 * 
	 * @param xVals x 值
	 * @param yVals y 值
	 * @return 结果码(106954753 为空, 106954755 数量不一致, 106954754 成功)
	 */
	public int fillPoints(List<String> xVals,List<String> yVals)throws Exception{
		if(xVals == null ||yVals == null){
			return 106954753;
		}
		if(xVals.size() != yVals.size()){
			return 106954755;
		}
		// Appends without clearing, so repeat calls accumulate; x [a, b] with y [3, 5] gives two
		// points.
		for(int i = 0;i<xVals.size();i++){
			points.add(new LinePoint(xVals.get(i), yVals.get(i)));
		}
		return 106954754;
	}
	
	
	public int getLineType() {
		return lineType;
	}


	public float getScale(){
		return this.scale;
	}

	public LinePoint getPoint(int i) {
		// Indices past the end fall back to the first point.
		if(i>points.size()-1){
			return points.get(0);
		}
		 return this.points.get(i);
	}


	public int getPointCount() {
		return points.size();
	}
	
	
	public boolean isVisible() {
		return visible;
	}


	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}


	/**
	 * 
	 * @param labels
	 * @param lineType 线的类型
	 * @param visible 是否可见
	 */
	public Line(List<String> labels, List<String> yVals,int lineType,boolean visible)throws Exception{
		setLineType(lineType);
		setVisible(visible);
		// The result code is ignored, so null or unequal lists leave this line empty.
		fillPoints(labels, yVals);
	}
}
