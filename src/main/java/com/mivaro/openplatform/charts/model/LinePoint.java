/*
 * Label and value are fixed at construction and stored as text; only the public x and y fields can
 * change afterwards.
 */
package com.mivaro.openplatform.charts.model;

/**
 * 折线上的一个点：横轴标签与数值（文本），x、y 为绘制时算出的屏幕坐标。
 */
public class LinePoint {

    public float x;
    public float y;

    private final String label;
    private final String value;

    public LinePoint(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
