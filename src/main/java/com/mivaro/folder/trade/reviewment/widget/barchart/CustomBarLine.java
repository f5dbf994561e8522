/*
 * Holds one bar series: points built from parallel lists of X labels and Y value strings, plus two
 * color resource ids, one for unselected columns and one for the selected column.
 * CustomBarChartView draws series i in the i-th slot of every column and writes bar positions back
 * into the points.
 */
package com.mivaro.folder.trade.reviewment.widget.barchart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomBarLine implements Serializable {

    private List<CustomBarLinePoint> points = new ArrayList<>();

    /**
     * Default 0 means unset, and the chart then uses its fallback color.
     */
    private int  barCurveNorColor;
    private int  barCurvePreColor;

    public CustomBarLine(List<String> xaxisData, List<String> yaxisData) throws Exception {
        addPoint(xaxisData,yaxisData);

    }


    /**
     * Adds nothing when either list is null or their sizes differ, so the series stays empty
     * without an error.
     */
    private void addPoint(List<String> xaxisData, List<String> yaxisData) throws Exception{
        if(xaxisData==null||yaxisData==null){
            return;
        }
        int xCount=xaxisData.size();
        int yCount= yaxisData.size();
        if(xCount!=yCount){
            return;
        }
        for (int i = 0; i <xCount ; i++) {
            points.add(new CustomBarLinePoint(xaxisData.get(i),yaxisData.get(i)));
        }
    }

    public int getBarCurveNorColor() {
        return barCurveNorColor;
    }
    public int getBarCurvePreColor() {
        return barCurvePreColor;
    }


    /**
     * An index past the end returns the first point instead of throwing: with 5 points, index 7
     * gives point 0.
     */
    public CustomBarLinePoint getPoint(int i){

        if(i>points.size()-1){
            return  points.get(0);
        }
         return points.get(i);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CustomBarLinePoint> getPoints() {
        return points;
    }

    public void setBarCurveNorColor(int barCurveNorColor) {
        this.barCurveNorColor = barCurveNorColor;
    }
    public void setBarCurvePreColor(int barCurvePreColor) {
        this.barCurvePreColor = barCurvePreColor;
    }

    public CustomBarLine(List<String> xaxisData, List<String> yaxisData, int barCurveNorColor) throws Exception {

        setBarCurveNorColor(barCurveNorColor);
        addPoint(xaxisData,yaxisData);
    }

    public CustomBarLine(List<String> xaxisData, List<String> yaxisData, int barCurveNorColor, int barCurvePreColor) throws Exception  {
        setBarCurveNorColor(barCurveNorColor);
        setBarCurvePreColor(barCurvePreColor);

        addPoint(xaxisData,yaxisData);
    }
}
