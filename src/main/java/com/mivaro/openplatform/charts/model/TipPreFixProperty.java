/*
 * A mutable holder for two style values; both stay at zero until set, so an unset text size reads
 * as 0.
 */
package com.mivaro.openplatform.charts.model;

/**
 * 提示框里每行前缀文字的颜色与字号。
 */
public class TipPreFixProperty {

    private int textColor;
    private float textSize;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
