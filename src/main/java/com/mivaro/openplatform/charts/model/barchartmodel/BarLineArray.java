/*
 * Holds the bar series and axis label arrays that BarChartView draws. The series list is created
 * on the first addLines call, so getLines returns null until a series has been added. The label
 * arrays are stored as given.
 */
package com.mivaro.openplatform.charts.model.barchartmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BarLineArray implements Serializable {

    private List<BarLine> lines;//线的数据集
    private String[] YAxisData;//Y轴文本数据
    private String[] xAxisData;//X轴文本数据

    public void addLines(BarLine line) {
        if (lines == null) {
            lines = new ArrayList<>();
        }
        this.lines.add(line);
    }

    public List<BarLine> getLines() {
        return lines;
    }

    public String[] getYAxisData() {
        return YAxisData;
    }

    public String[] getxAxisData() {
        return xAxisData;
    }

    public void setYAxisData(String[] YAxisData) {
        this.YAxisData = YAxisData;
    }

    public void setxAxisData(String[] xAxisData) {
        this.xAxisData = xAxisData;
    }
}
