/*
 * Builds two charts from fixed sample data in one layout: a bar chart with three series and a
 * single-series line chart with layered point markers. Each chart is set up in its own try block,
 * so an exception while building one stops the rest of that chart's setup but the other chart is
 * still built. All chart calls depend on setContentView running first, because the view fields
 * come from findViewById on that layout. Touch callbacks log the tapped bar index and reload the
 * line chart's tip text and styling.
 */
package com.mivaro.openplatform.example;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;

import com.mivaro.openplatform.charts.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.model.OriginAttribute;
import com.mivaro.openplatform.charts.model.TipPreFixProperty;
import com.mivaro.openplatform.charts.model.barchartmodel.BarLine;
import com.mivaro.openplatform.charts.model.barchartmodel.BarLineArray;
import com.mivaro.openplatform.charts.view.BarChartView;
import com.mivaro.openplatform.charts.view.LineChart;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends Activity {

    /**
     * Both views are looked up from activity_main in onCreate and stay null before that.
     */
    private BarChartView barChart;
    private LineChart lineChart;

    /**
     * Assigned inside the line chart's try block, then handed to lineChart.setLine.
     */
    private LineArray lineArray;
    /**
     * Created before the bar chart's try block, so the field is set even if that block throws.
     */
    private BarLineArray barLineArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which would otherwise find nothing and return
        // null.
        setContentView(R.layout.activity_main);
        barChart = findViewById(R.id.id_chart);
        lineChart = findViewById(R.id.l_chart);

        barLineArray = new BarLineArray();
        try {
            // Five category labels; the same list object is passed to all three bar series.
            List<String> oneLineData = new ArrayList<>();
            oneLineData.add("南京大区");
            oneLineData.add("重庆大区");
            oneLineData.add("华南大区");
            oneLineData.add("西南大区");
            oneLineData.add("西北大区");
            // Values are strings, one per label, matched by index: "-9" pairs with the first label
            // and "40" with the last, and all five lie within the y labels -10 to 50.
            List<String> oneLineValue = new ArrayList<>();
            oneLineValue.add("-9");
            oneLineValue.add("10");
            oneLineValue.add("15");
            oneLineValue.add("10");
            oneLineValue.add("40");
            // Each BarLine takes labels, values and two color resource ids; the three series share
            // identical data and differ only in their color pairs.
            BarLine oneBarLine = new BarLine(oneLineData, oneLineValue, R.color.color_FF9A9D, R.color.color_FF4147);
            BarLine twoBarLine = new BarLine(oneLineData, oneLineValue,R.color.colorPrimary,  R.color.color_222222);
            BarLine threeBarLine = new BarLine(oneLineData, oneLineValue, R.color.color_x_scale_text,R.color.colorPrimary);


            // Repeats the five category labels in the same order as oneLineData.
            String [] xData = {"南京大区", "重庆大区", "华南大区", "西南大区", "西北大区"};

            // -10 0 20 30 40 50
            String [] yData = {"-10", "0", "20", "30", "40", "50"};
            // Axis labels and all three series are loaded into barLineArray before it is handed to
            // the chart by setLine.
            barLineArray.setxAxisData(xData);
            barLineArray.setYAxisData(yData);
            barLineArray.addLines(oneBarLine);
            barLineArray.addLines(twoBarLine);
            barLineArray.addLines(threeBarLine);
            // The "%" suffix is set before setLine hands over the data.
            barChart.setTextYSuffix("%");
            barChart.setLine(barLineArray);
            // The callback only logs the tapped position at error level; nothing else reacts to
            // bar taps.
            barChart.setTouchEventLister(new BarChartView.TouchEventLister() {
                @Override
                public void onTouchEventLister(int positon) {
                    Log.e("选择第几个", "---->" + positon);

                }
            });


        }catch (Exception e){

        }

        // lineArray is replaced with a new instance here, before any line is added.
        try {
            lineArray = new LineArray();
            List<String> oneLineData = new ArrayList<>();
            oneLineData.add("南京大区");
            oneLineData.add("重庆大区");
            oneLineData.add("华南大区");
            oneLineData.add("西南大区");
            oneLineData.add("西北大区");

            // Five values matched by index to the five labels, including a negative value (-5) and
            // a zero, all within the -10 to 30 range of yData.
            List<String> lineValue = new ArrayList<>();
            lineValue.add("-5");
            lineValue.add("10");
            lineValue.add("0");


            lineValue.add("10");
            lineValue.add("30");

            // Three marker layers for each data point, kept in the order o1, o2, o3 when added to
            // oList.
            List<OriginAttribute> oList = new ArrayList<>();
            OriginAttribute o1 = new OriginAttribute();  // 外圆
            // Colors are passed as resource ids from R.color, not as color ints.
            o1.setColor(R.color.white);
            // The first layer is solid with FILL_AND_STROKE; the other two are hollow with STROKE
            // only.
            o1.setSolid(true);
            o1.setStyle(Paint.Style.FILL_AND_STROKE);

             OriginAttribute o2 = new OriginAttribute(); // 内圆
            o2.setColor(R.color.color_33FE4936);
            o2.setSolid(false);
            o2.setStyle(Paint.Style.STROKE);

             OriginAttribute o3 = new OriginAttribute(); // 圆环
            o3.setColor(R.color.color_1AFE4936);
            o3.setSolid(false);
            o3.setStyle(Paint.Style.STROKE);


            oList.add(o1);
            oList.add(o2);
            oList.add(o3);



            // The line takes the labels, values, a line color resource and the marker list;
            // setLineWidth then sets it to 3f.
            Line oneLine = new Line(oneLineData, lineValue, R.color.color_FE4936, oList);
             oneLine.setLineWidth(3f);
            lineArray.addLine(oneLine);



            String [] xData = {"南京大区", "重庆大区", "华南大区", "西南大区", "西北大区"};


            // Five numeric labels from -10 to 30 in steps of 10 after the first.
            String [] yData = { "-10","0","10","20","30"};

            lineArray.setYAxisData(xData);
            lineArray.setXAxisData(yData);

            // The legend is shown, point markers and the dashed intersection line are hidden, and
            // horizontal lines are drawn.
            lineChart.setShowLegend(true);
            lineChart.setLine(lineArray);
            lineChart.setShowMark(false); // 是否有点
            lineChart.setShowIntersectionVerticalLine(false); // 是否有虚线
            lineChart.setShowXHorizontalLine(true);
            // Each touch builds new lists and replaces both the tip text list and its style list
            // on the chart.
            lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isShow, int position) {

                    List<String> lst = new ArrayList<>();
                    lst.add("2018-12-30");
                    lst.add("456,789.0088");
                    lineChart.setTipPrefixList(lst);

                    // Two style entries in the same order as the two tip strings: the first at 12f
                    // and the second at 18f.
                    List<TipPreFixProperty> listT = new ArrayList<>();
                    TipPreFixProperty t1 = new TipPreFixProperty();
                    t1.setTextColor(R.color.color_666666);
                    t1.setTextSize(12f);
                    TipPreFixProperty t2 = new TipPreFixProperty();
                    t2.setTextColor(R.color.color_222222);
                    t2.setTextSize(18f);
                    listT.add(t1);
                    listT.add(t2);
                    lineChart.setTipPrefixProperty(listT);
                }
            });


        }catch (Exception e){

        }
    }
}
