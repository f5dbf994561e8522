/*
 * Holds a chart's x labels, its y labels (which also set the value scale) and its bar series for
 * CustomBarChartView.setLine; the series list stays null until the first addLines.
 */
package com.mivaro.cevaluationmanagement.widget.barchart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */

public class CustomBarLineArray implements Serializable {
    /** X轴、Y轴刻度数据 */
    private String[] xAxisData;
    /**
     * Y labels must parse as doubles; the view draws the first label on the bottom grid line.
     */
    private String[] YAxisData;

    private List<CustomBarLine> lines;

    public List<CustomBarLine> getLines() {
        return lines;
    }

    public void addLines(CustomBarLine line) {
        if (lines == null) {
            lines = new ArrayList<>();
        }
        lines.add(line);
    }

    public String[] getxAxisData() {
        return xAxisData;
    }

    public void setxAxisData(String[] xAxisData) {
        this.xAxisData = xAxisData;
    }

    public String[] getYAxisData() {
        return YAxisData;
    }

    public void setYAxisData(String[] YAxisData) {
        this.YAxisData = YAxisData;
    }
}
