/*
 * Has no setters, so it is fixed once built. PieChart only compares value with the sum of all
 * slices, and passes color straight to Paint as ARGB.
 */
package com.mivaro.openplatform.charts.model.piemodel;

/**
 * 饼图的一块：名称、数值（按占总数的比例画扇形）和颜色。
 */
public class PieDataModel {

    private String name;
    private float value;
    private int color;

    public PieDataModel(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
