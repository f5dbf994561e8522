/*
 * Shows a hollow pie chart of three labeled slices with connecting lines, and shows a short toast
 * naming the index of a tapped slice. Styling setters run before setDataList supplies the slices.
 */
package com.mivaro.openplatform.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.charts.R;
import com.mivaro.openplatform.charts.model.piemodel.PieDataModel;
import com.mivaro.openplatform.charts.view.PieChart;

import java.util.ArrayList;
import java.util.List;

public class PieChartActivity extends Activity {
    /**
     * ARGB color ints, all with alpha 0xff; only indices 0 to 2 are used below.
     */
    private int colors[] = new int[]{0xffccff00, 0xff6495ed, 0xffe32636, 0xff800000, 0xff808000, 0xffff8c69, 0xff808080, 0xffe6b800, 0xff7cfc00};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_chart);
        PieChart pieChart = findViewById(R.id.chart);
        // Turns on the hollow center and connecting lines; the center's fill is set to opaque
        // white just below.
        pieChart.setHollow(true);
        pieChart.setShowLine(true);
        pieChart.setFontColor(0xff222222);
        pieChart.setLineColor(0xff222222);
        //设置镂空中心底色
        pieChart.setHollowColor(0xffffffff);
        //设置绘制数据
        List<PieDataModel> dataList = new ArrayList<>();
        // Each slice takes a label, a numeric value and a color int; the values are 49, 49 and 1.
        PieDataModel pieDataModel1 = new PieDataModel("第1个", 49, colors[0]);
        PieDataModel pieDataModel2 = new PieDataModel("第2个", 49, colors[1]);
        PieDataModel pieDataModel3 = new PieDataModel("第3个", 1, colors[2]);

        dataList.add(pieDataModel1);
        dataList.add(pieDataModel2);
        dataList.add(pieDataModel3);

        // Called after all style setters, with the three slices in list order.
        pieChart.setDataList(dataList);

        //点击某个后的回调
        pieChart.setOnItemPieClickListener(new PieChart.OnItemPieClickListener() {
            @Override
            public void onClick(int position) {
                // The toast text appends the tapped position to a fixed prefix.
                Toast.makeText(PieChartActivity.this, "点击了" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
