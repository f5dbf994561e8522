/*
 * Data for one BarLineView chart: x labels (one per bar slot), y scale labels as numeric strings
 * drawn from index 0 on the lowest line upward, and the bar series.
 */
package com.mivaro.medicalcenter.widget;

import java.io.Serializable;

public class BarLineEntity implements Serializable {

    private String[] xAxisData;
    private String[] YAxisData;
    private BarLine line;

    public String[] getxAxisData() {
        return xAxisData;
    }

    public void setxAxisData(String[] xAxisData) {
        this.xAxisData = xAxisData;
    }

    public String[] getYAxisData() {
        return YAxisData;
    }

    public void setYAxisData(String[] yAxisData) {
        YAxisData = yAxisData;
    }

    public BarLine getLine() {
        return line;
    }

    public void setLine(BarLine line) {
        this.line = line;
    }
}
