/*
 * Holds one chart point: its x and y values as strings, two bar colours and the point's top
 * coordinates.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import java.io.Serializable;

public class BarLinePoint implements Serializable {
    /**
     * Public and not set in this class, so they stay 0 until other code assigns them.
     */
    public float topFloatX;
    public float topFloatY;
    private String x;
    private String y;
   //柱子的颜色
    private int barCurvePreColor;
    /**
     * Both colours are ints left at 0 by the constructor until their setters are called.
     */
    private int barCurveNorColor;

    public BarLinePoint(String x, String y){
        this.x = x;
        this.y = y;
    }

    public int getBarCurveNorColor() {
        return barCurveNorColor;
    }

    public int getBarCurvePreColor() {
        return barCurvePreColor;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setBarCurveNorColor(int barCurveNorColor) {
        this.barCurveNorColor = barCurveNorColor;
    }

    public void setBarCurvePreColor(int barCurvePreColor) {
        this.barCurvePreColor = barCurvePreColor;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    @Override
    public String toString() {
        // Prints only x and y, not the colours or coordinates.
        return "BarLinePoint{" +
                "x='" + x + '\'' +
                ", y='" + y + '\'' +
                '}';
    }
}
