package com.mivaro.datachannel.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * LineArray为多条线的聚合
 *
 */
public class LineArray {

    /**
     * 表示线条数组的集合
     */
    private List<Line> lines = new ArrayList<Line>();

    /**
     * 表示线数组的标签数组
     */
    private String[] labels;

    /**
     * 表示X坐标数组标签的数组
     */
    private String[] xLabels;

    /**
     * 表示Y坐标数组标签的数组
     */
    private String[] yLabels;

    /**
     * 线条颜色标题的数组
     */
    private String[] legends;

    /**
     * 线数组是否可用
     */
    private boolean enabled = false;
    
    /**
     * 获得线条数组是否可用
     * 
     * @return 是否可用
     */
    public final boolean isEnabled() {
        // Stays false until setEnabled is called.
        return enabled;
    }

    /**
     * 设置线条数组是否可用
     * 
     * @param enabled 是否可用
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获得线条数组集合
     * 
     * @return 线条数组集合
     */
    public final List<Line> getLines() {
        // Returns the live list, so changes made by the caller show up in this object.
        return lines;
    }

    /**
     * 获得线条数组的标签数组
     * 
     * @return 表示线条数组的标签数组
     */
    public final String[] getLabels() {
        return labels;
    }

    /**
     * 设置线条数组的标签数组
     * 
     * @param labels 线条数组的标签
     */
    public final void setLabels(String[] labels) {
        this.labels = labels;
    }

    /**
     * 获得线数组中点的数量
     * 
     * @return 点数量
     */
    public final int getPointCount() {
        // Only the first line is counted, so all lines are expected to hold the same number of
        // points. With no lines added this throws IndexOutOfBoundsException.
        return lines.get(0).getPointCount();
    }

    /**
     * 获得X坐标数组标签数组
     * 
     * @return X坐标数组标签数组
     */
    public final String[] getXLabels() {
        return xLabels;
    }

    /**
     * 获得Y坐标数组标签数组
     * 
     * @return Y坐标数组标签数组
     */
    public final String[] getYLabels() {
        return yLabels;
    }

    /**
     * 设置X坐标数组标签数组
     * 
     * @param xLabels X坐标数组标签数组
     */
    public final void setXLabels(String[] xLabels) {
        this.xLabels = xLabels;
    }

    /**
     * 设置X和Y坐标数组标签数组
     * 
     * @param xLabels X坐标数组标签数组
     * @param yLabels Y坐标数组标签数组
     */
    public final void setAxisLabels(String[] xLabels, String[] yLabels) {
        this.xLabels = xLabels;
        // Both arrays are stored by reference, so later changes to them show up here.
        this.yLabels = yLabels;
    }

    /**
     * 获得线条标题的数组
     * 
     * @return 线条标题的数组
     */
    public final String[] getLegends() {
        return legends;
    }

    /**
     * 设置线条标题的数组
     * 
     * @param legends 线条标题的数组
     */
    public final void setLegends(String[] legends) {
        this.legends = legends;
    }

    /**
     * 添加一个线条数组
     * 
     * @param line 线条数组数据对象
     * @throws Exception 线条数组初始化异常
     */
    public final void addLine(Line line) throws Exception {
        if (lines == null) {
            lines = new ArrayList<Line>();
        }

        // Lines keep their insertion order, and nulls or repeats are stored as given.
        lines.add(line);
    }
}
