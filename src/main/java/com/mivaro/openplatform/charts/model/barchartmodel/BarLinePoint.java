/*
 * An immutable pair of strings, kept exactly as given with no parsing or null check.
 */
package com.mivaro.openplatform.charts.model.barchartmodel;

/**
 * 柱状图的一根柱：横轴标签与数值（文本）。
 */
public class BarLinePoint {

    private final String x;
    private final String y;

    public BarLinePoint(String x, String y) {
        this.x = x;
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
