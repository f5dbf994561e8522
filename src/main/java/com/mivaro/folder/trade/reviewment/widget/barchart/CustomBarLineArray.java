/*
 * Bundles the chart input: X labels, Y scale labels and the list of series, all read by
 * CustomBarChartView.
 */
package com.mivaro.folder.trade.reviewment.widget.barchart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomBarLineArray implements Serializable {

    private String[] xAxisData;

    private String[] YAxisData;

    /**
     * Null until the first addLines call, so a new instance's getLines returns null.
     */
    private List<CustomBarLine> lines;

    public void addLines(CustomBarLine line) {
        if(lines==null){
            lines=new ArrayList<>();
        }
        lines.add(line);
    }


    public List<CustomBarLine> getLines() {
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
