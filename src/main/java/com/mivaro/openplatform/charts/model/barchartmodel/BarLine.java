/*
 * Holds one series of bars for BarChartView: an ordered list of BarLinePoint objects built from
 * parallel x and y string lists, plus a normal and a selected bar color. BarChartView passes a
 * color to ContextCompat.getColor as a resource id when it is greater than 0, and otherwise uses
 * its default color resource, so the constructor without colors leaves both at the default.
 */
package com.mivaro.openplatform.charts.model.barchartmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BarLine implements Serializable {

    private List<BarLinePoint> points = new ArrayList<>();
    private int barCurveNorColor;
    private int barCurvePreColor;

    public BarLine(List<String> xValues, List<String> yValues) throws Exception {
        addPoint(xValues, yValues);
    }


    /**
     * A null list or a size mismatch adds nothing and reports nothing, leaving the series empty.
     */
    private void addPoint(List<String> xValues, List<String> yValues) throws Exception {
        if (xValues == null || yValues == null) return;
        int xSize = xValues.size();
        int ySize = yValues.size();
        if (xSize != ySize) {
            return;
        }
        for (int i = 0; i < xSize; i++) {
            points.add(new BarLinePoint(xValues.get(i), yValues.get(i)));
        }
    }

    public int getBarCurveNorColor() {
        return barCurveNorColor;
    }

    public int getBarCurvePreColor() {
        return barCurvePreColor;
    }

    public BarLinePoint getPoint(int position) {
        // Positions past the end fall back to the first point; an empty series throws
        // IndexOutOfBoundsException here.
        if (position > points.size() - 1) {
            return points.get(0);
        } else {
            return points.get(position);
        }
    }

    /**
     * Returns the internal list itself, so callers can change the series through it.
     */
    public List<BarLinePoint> getPoints() {
        return points;
    }

    public void setBarCurveNorColor(int barCurveNorColor) {
        this.barCurveNorColor = barCurveNorColor;
    }

    public void setBarCurvePreColor(int barCurvePreColor) {
        this.barCurvePreColor = barCurvePreColor;
    }

    public BarLine(List<String> xValues, List<String> yValues, int barCurveNorColor) throws Exception {
        setBarCurveNorColor(barCurveNorColor);
        addPoint(xValues, yValues);
    }

    public BarLine(List<String> xValues, List<String> yValues, int barCurveNorColor, int barCurvePreColor) throws Exception {
        setBarCurveNorColor(barCurveNorColor);
        setBarCurvePreColor(barCurvePreColor);
        addPoint(xValues, yValues);
    }
}
