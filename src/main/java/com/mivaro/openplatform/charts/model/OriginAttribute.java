/*
 * A plain mutable holder: style starts as Paint.Style.FILL, color starts at 0 and solid starts at
 * false, and each keeps that value until its setter is called.
 */
package com.mivaro.openplatform.charts.model;

import android.graphics.Paint;

/**
 * 选中点上画的一圈：画笔样式、颜色（资源 id）、是否实心。
 */
public class OriginAttribute {

    private Paint.Style style = Paint.Style.FILL;
    private int color;
    private boolean solid;

    public Paint.Style getStyle() {
        return style;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSolid() {
        return solid;
    }

    public void setSolid(boolean solid) {
        this.solid = solid;
    }
}
