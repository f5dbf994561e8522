package com.mivaro.folder.trade.reviewment.widget.barchart;

import java.io.Serializable;

/**
 * One bar of a CustomBarLine: its X label and value as text, and the top-right corner of the
 * bar that CustomBarChartView stores while drawing, for the tip.
 */
public class CustomBarLinePoint implements Serializable {
    private final String x;
    private final String y;
    public float topFloatX;
    public float topFloatY;

    public CustomBarLinePoint(String x, String y) {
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
