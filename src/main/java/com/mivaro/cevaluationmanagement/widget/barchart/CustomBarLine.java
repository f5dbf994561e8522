/*
 * Holds one bar series: points built pairwise from x and y string lists, plus a normal and a
 * selected colour, which CustomBarChartView treats as colour resource ids when they are above
 * zero. The view draws one bar per point and writes each bar's top-right corner back into that
 * point.
 */
package com.mivaro.cevaluationmanagement.widget.barchart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */

public class CustomBarLine implements Serializable {
    /** 存放点的集合(x, y) */
    private List<CustomBarLinePoint> points = new ArrayList<>();
    /**
     * Colour resource id for unselected bars; the default of 0 makes the view use its fallback
     * colour.
     */
    private int barCurveNorColor;
    private int barCurvePreColor;

    /** 对点集合进行赋值 */
    public CustomBarLine(List<String> x, List<String> y) throws Exception {
        this.addPoint(x, y);
    }

    public CustomBarLine(List<String> x, List<String> y, int barCurveNorColor) throws Exception {
        this.setBarCurveNorColor(barCurveNorColor);
        this.addPoint(x, y);
    }

    public CustomBarLine(List<String> x, List<String> y, int barCurveNorColor, int preColor) throws Exception {
        this.setBarCurveNorColor(barCurveNorColor);
        this.setBarCurvePreColor(preColor);
        this.addPoint(x, y);
    }

    public int getBarCurveNorColor() {
        return barCurveNorColor;
    }

    public void setBarCurveNorColor(int barCurveNorColor) {
        this.barCurveNorColor = barCurveNorColor;
    }

    public int getBarCurvePreColor() {
        return barCurvePreColor;
    }

    public void setBarCurvePreColor(int barCurvePreColor) {
        this.barCurvePreColor = barCurvePreColor;
    }

    /**
     * 获取点集合
     */
    public List<CustomBarLinePoint> getPoints() {
        return points;
    }

    /**
     * 获取点对象
     */
    public CustomBarLinePoint getPoint(int position) {
        // An index past the end returns the first point instead, while a negative index goes to
        // List.get, which throws.
        return position > points.size() - 1 ? points.get(0) : points.get(position);
    }

    /**
     * 往点的集合中添加点
     *
     * @param x x轴数据
     * @param y y轴数据
     */
    private void addPoint(List<String> x, List<String> y) throws Exception {
        // Null lists, or lists of different sizes, add nothing and leave the series empty without
        // an error.
        if (x == null || y == null) {
            return;
        }
        int size = x.size();
        if (size != y.size()) {
            return;
        }
        for (int i = 0; i < size; i++) {
            points.add(new CustomBarLinePoint(x.get(i), y.get(i)));
        }
    }
}
