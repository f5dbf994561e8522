/*
 * Models one chart line as an ordered list of LinePoint objects built from two parallel lists of x
 * and y strings, together with a width, an index and a list of OriginAttribute values.
 * Constructors set the index first and then add points, but they ignore the status code that
 * addPoints returns. So a null list or a size mismatch quietly leaves the line without points.
 */
package com.mivaro.openplatform.charts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 线数据模型
 * 由一些点组合而成
 */
public class Line {

    /**
     * Points only accumulate: no method removes or replaces them.
     */
    private ArrayList<LinePoint> points = new ArrayList<LinePoint>();
    private float lineWidth;
    private int index;//线的下标
    private List<OriginAttribute> originAttributes;

    /**
     * 添加点
     *
     * @param xValues x表值
     * @param yValues y表值
     */
    public int addPoints(List<String> xValues, List<String> yValues) throws Exception {
        // Returns 106954753 when either list is null and 106954755 when the sizes differ, in which
        // case no point is added. Otherwise it returns 106954754. Points are appended, so repeated
        // calls accumulate.
        if (xValues != null && yValues != null) {
            if (xValues.size() != yValues.size()) {
                return 106954755;

            }
            // The i-th x value is paired with the i-th y value.
            for (int i = 0; i < xValues.size(); i++) {
                points.add(new LinePoint(xValues.get(i), yValues.get(i)));
            }
            return 106954754;
        } else {
            return 106954753;
        }
    }

    public int getIndex() {
        return index;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public List<OriginAttribute> getOriginAttributes() {
        return originAttributes;
    }

    public LinePoint getPoint(int position) {
        // Any position past the end falls back to the first point: with 3 points, getPoint(5)
        // returns point 0. On an empty line this fallback throws IndexOutOfBoundsException, as
        // does a negative position.
        if (position > points.size() - 1) {
            return points.get(0);
        } else {
            return points.get(position);
        }
    }

    public int getPointCount() {
        return points.size();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setOriginAttributes(List<OriginAttribute> originAttributes) {
        this.originAttributes = originAttributes;
    }

    public Line() {
    }

    public Line(List<String> xValues, List<String> yValues, int index) throws Exception {
        setIndex(index);
        addPoints(xValues, yValues);
    }

    /**
     * The attribute list is stored by reference, so later changes to the caller's list show
     * through getOriginAttributes.
     */
    public Line(List<String> xValues, List<String> yValues, int index, List<OriginAttribute> originAttributes) throws Exception {
        setIndex(index);
        addPoints(xValues, yValues);
        setOriginAttributes(originAttributes);
    }
}
