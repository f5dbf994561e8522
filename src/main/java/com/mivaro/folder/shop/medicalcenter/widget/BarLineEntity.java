/*
 * Bundles one chart's data: the two axis label arrays and the series of points and bars. Like
 * BarLine and BarLinePoint, it implements Serializable.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import java.io.Serializable;

/*
统计图实体
 */
public class BarLineEntity implements Serializable {
    private String[] YAxisData;//Y轴偏差时间数据
    private String[] xAxisData;//X轴数据
    private BarLine line;//点和柱子集合


    public BarLine getLine() {
        return line;
    }

    public String[] getYAxisData() {
        return YAxisData;
    }

    public String[] getxAxisData() {
        return xAxisData;
    }

    public void setLine(BarLine line) {
        this.line = line;
    }

    public void setYAxisData(String[] YAxisData) {
        this.YAxisData = YAxisData;
    }

    public void setxAxisData(String[] xAxisData) {
        this.xAxisData = xAxisData;
    }
}
