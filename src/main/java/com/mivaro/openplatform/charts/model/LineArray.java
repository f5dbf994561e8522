/*
 * Holds the lines of a chart together with y-axis values, y-axis labels, x-axis values and legend
 * texts. Most setters store the array as given. setXAxisData is different: when the first value is
 * negative, it rebuilds the x scale into evenly spaced integer labels that run through zero and
 * cover both the first and the last value. The entries it reads are parsed with
 * Double.parseDouble, so they must be numeric text, and a null array throws NullPointerException.
 */
package com.mivaro.openplatform.charts.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineArray {

    private List<Line> lines = new ArrayList<>();//线的数据集
    private String[] yAxisData;
    private String[] yAxisLabels;
    private String[] xAxisData;
    /** 图例文字，每条线一个；为空时不画图例 */
    private String[] legendData;

    public void addLine(Line line) throws Exception {
        if (lines == null) {
            lines = new ArrayList();
        }
        lines.add(line);
    }

    public String[] getYAxisLabels() {
        return yAxisLabels;
    }

    public List<Line> getLines() {
        return lines;
    }

    /**
     * Reports the point count of the first line only; with no line added it throws
     * IndexOutOfBoundsException.
     */
    public int getPointCount() {
        return lines.get(0).getPointCount();
    }

    public String[] getXAxisData() {
        return xAxisData;
    }

    public String[] getYAxisData() {
        return yAxisData;
    }

    /**
     * Walks the leading run of negative values and returns the index of its last element, or -1
     * when the first value is not negative; ["-5","-2","3"] gives 1. A result of 0 or more
     * therefore means exactly that the first value is negative.
     */
    private int lastNegativeIndex(String[] xTableText) {
        int negativeIndex = -1;
        for (int i = 0; i < xTableText.length; i++) {
            if (Double.parseDouble(xTableText[i]) < 0) {
                negativeIndex = i;
            } else {
                break;
            }
        }
        return negativeIndex;
    }

    public void setYAxisLabels(String[] yAxisLabels) {
        this.yAxisLabels = yAxisLabels;
    }

    public void setXAxisData(String[] xAxisData) {

        if (lastNegativeIndex(xAxisData) >= 0) {
            double max = Double.parseDouble(xAxisData[xAxisData.length - 1]) - Double.parseDouble(xAxisData[0]);
            int itemSize = 6;
            // Splits the span into about six whole-number steps. For ["-10","0","20"]: span 30,
            // itemHeight 5, mod 0, left 6, textLeft 2, textRight max(4, 4) = 4, giving
            // -10,-5,0,5,10,15,20. The span must be at least 6, or itemHeight is 0 and the integer
            // modulo below throws ArithmeticException.
            int itemHeight = (int) Math.floor(max / Double.valueOf(itemSize));
            int mod = (int) max % itemHeight;
            int left = (int) max / itemHeight;

            if (mod != 0) {
                left += 1;
            }

            int textLeft;

            // textLeft is the number of steps below zero, rounded up so the lowest label reaches
            // the first value. For example, a first value of -12 with step 5 gives 2 + 1 = 3, so
            // the scale starts at -15.
            if (((0 - Double.parseDouble(xAxisData[0])) % itemHeight) == 0) {
                textLeft = (int) ((0 - Double.parseDouble(xAxisData[0])) / itemHeight);
            } else {
                textLeft = (int) ((0 - Double.parseDouble(xAxisData[0])) / itemHeight) + 1;
            }

            // textRight is raised when needed so the highest label reaches the last value.
            int textRight = Math.max(left - textLeft,
                    (int) Math.ceil(Double.parseDouble(xAxisData[xAxisData.length - 1]) / itemHeight));
            List xAxisList = new ArrayList();
            // Labels are collected from the top step down to 0 and then the negatives; the reverse
            // below turns this into ascending order.
            for (int i = textRight; i >= 0; i--) {
                xAxisList.add(String.valueOf(i * itemHeight));
            }
            for (int i = 1; i <= textLeft; i++) {
                xAxisList.add(String.valueOf(-i * itemHeight));
            }
            Collections.reverse(xAxisList);
            String[] target = new String[xAxisList.size()];
            xAxisList.toArray(target);
            this.xAxisData = target;
        } else {
            this.xAxisData = xAxisData;
        }

    }

    public void setYAxisData(String[] yAxisData) {
        this.yAxisData = yAxisData;
    }

    public String[] getLegendData() {
        return legendData;
    }

    public void setLegendData(String[] legendData) {
        this.legendData = legendData;
    }
}
