/*
 * Chart line model: an ordered list of LinePoint built from paired x and y string lists, plus a
 * line type, width and smooth flag.
 */
package com.mivaro.folder.shop.datachannel.chart.model;

import com.mivaro.openplatform.charts.model.LinePoint;

import java.util.ArrayList;
import java.util.List;

public class Line {
    private ArrayList<LinePoint> points = new ArrayList<LinePoint>();
    private int type;
    private float width;
    private boolean smooth;

    public Line() {
    }
    /**
     * The status from addPoints is discarded, so null or mismatched lists leave the line empty
     * instead of throwing.
     */
    public Line(List<String> xVals, List<String> yVals, int type, boolean smooth) throws Exception{
        setLineType(type);
        setSmooth(smooth);
        addPoints(xVals, yVals);
    }
    // 106954753: 参数为空; 106954754: 添加完成; 106954755: 长度不一致
    public int addPoints(List<String> xVals, List<String> yVals) throws Exception{
        // Points are appended, not replaced: two calls with three pairs each leave six points.
        // With three x values and two y values, the method returns the mismatch code and adds
        // nothing.
        if(xVals == null || yVals == null){
            return 106954753;
        }else if(xVals.size() != yVals.size()){
            return 106954755;
        }else{
            for (int i = 0; i < xVals.size(); i++) {
                points.add(new LinePoint(xVals.get(i), yVals.get(i)));
            }
        }
        return 106954754;
    }

    public LinePoint getPoint(int index) {
        // An index past the end falls back to the first point; for example, index 5 on three
        // points returns point 0. An empty line or a negative index makes the list throw
        // IndexOutOfBoundsException.
        if(index > points.size() - 1){
            return points.get(0);
        }else{
            return points.get(index);
        }
    }

    public int getPointCount() {
        return points.size();
    }

    public float getLineWidth() {
        return width;
    }

    public int getLineType() {
        return type;
    }

    public void setLineType(int type) {
        this.type = type;
    }

	public boolean isSmooth() {
		return smooth;
	}

	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}
}
