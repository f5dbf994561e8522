/*
 * Shows the selected traffic metrics as a full-screen landscape line chart. onCreate inflates the
 * layout and binds the close button and chart. loadData then pulls the result and the metric list
 * from the Intent extras, works out whether count fields, rate fields or both are checked, and
 * passes that to drawChart. drawChart sets the axis labels, adds one coloured line per checked
 * known field and installs a touch listener that rebuilds the tooltip for the touched point.
 * onResume forces landscape orientation, and the close button finishes the activity.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.chart.model.Line;
import com.mivaro.folder.shop.datachannel.chart.model.LineArray;
import com.mivaro.folder.shop.datachannel.chart.view.LineChart;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataResult;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficStatisDataBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量概览-流量数据横屏图表页面
 */
public class DhTrafficLandScapeActivity extends Activity {
    private LinearLayout closeLayout; // 关闭按钮
    
    private LineChart chartView; // 图表
    
    /**
     * 绘制选中字段的曲线
     */
     private void drawChart(DhTrafficDataResult dataResult,
                           List<DhTrafficDataBody> dataList, boolean isCount, boolean isRate) {
        // Clears tooltips from any earlier draw first, so a failure below does not leave stale
        // tips behind.
        chartView.clearTipPrefixList();
        
        // Any exception during setup, such as a null coordinate list or a checked entry with a
        // null dataList, is caught and printed, and the chart gets no new line set. The touch
        // listener runs later, outside this block.
        try {
            // 获取X轴坐标
            String[] xLabels = new String[dataResult.getX_coordinate().size()];
            dataResult.getX_coordinate().toArray(xLabels);
            // 获取左侧Y轴坐标
            String[] yLabelsLeft = new String[dataResult.getLy_coordinate().size()];
            dataResult.getLy_coordinate().toArray(yLabelsLeft);
            // 获取右侧Y轴坐标
            String[] yLabelsRight = new String[dataResult.getRy_coordinate().size()];
            dataResult.getRy_coordinate().toArray(yLabelsRight);
            
            final LineArray lineArray = new LineArray();
            // The x coordinate labels go to the legend names; the label calls below take the y
            // label arrays.
            lineArray.setLegendNames(xLabels);
            // With counts and rates both checked, both axes get labels. With
            // only rates, the right labels are used and the lines are stacked. Otherwise the left
            // labels are used.
            if (isCount && isRate) { // 数量类
                lineArray.setLabels(yLabelsLeft, yLabelsRight);
                lineArray.setStacked(false);
            } else if (isRate) { // 比率类
                lineArray.setXLabels(yLabelsRight);
                lineArray.setStacked(true);
            } else {
                lineArray.setXLabels(yLabelsLeft);
                lineArray.setStacked(false);
            }
            // 获取曲线数据
            List<String> linesName = new ArrayList<String>();
            
            // Lines are added in dataList order, skipping unchecked entries and unknown codes. The
            // nth tag, the nth line and the nth tooltip entry after the first therefore all refer
            // to the same field.
            for (int i = 0; i < dataList.size(); i++) {
                DhTrafficDataBody dataBody = dataList.get(i);
                // 选择了的字段
                if (dataBody.isChecked()) {
                    List<String> oneX = new ArrayList<String>();
                    List<String> y = new ArrayList<String>();
                    
                    List<DhTrafficStatisDataBody> datas = dataBody.getDataList();
                    for (int j = 0; j < datas.size(); j++) {
                        DhTrafficStatisDataBody oneData = datas.get(j);
                        oneX.add(oneData.getStatisTime());
                        y.add(oneData.getUnitValue());
                    }
                    // Count fields pass false as the last Line argument and rate fields pass true.
                    // Each field has its own colour resource.
                    String fieldCode = dataBody.getFieldCode();
                    if ("expoNum".equals(fieldCode)) {
                        linesName.add("   曝光量");
                        lineArray.addLine(new Line(oneX, y, R.color.dh_color_traffic_expoNum,false));
                    } else if ("uvNum".equals(fieldCode)) {
                        linesName.add("   访问数");
                        lineArray.addLine(new Line(oneX, y, R.color.dh_color_traffic_uvNum,false));
                    } else if ("ratOrderTrans".equals(fieldCode)) {
                        linesName.add("   下单转化率");
                        lineArray.addLine(new Line(oneX, y, R.color.dh_color_traffic_ratOrderTrans,true));
                    } else if ("ratBuyTrans".equals(fieldCode)) {
                        linesName.add("   成交转化率");
                        lineArray.addLine(new Line(oneX, y, R.color.dh_color_traffic_ratBuyTrans,true));
                    } else if ("ratOOS".equals(fieldCode)) {
                        linesName.add("   缺货率");
                        lineArray.addLine(new Line(oneX, y, R.color.dh_color_traffic_ratOOS,true));
                    }
                }
                
            }
            // Tags are set in line order. With nothing checked, both arrays are empty and the
            // chart gets a line set with no lines.
            String[] tags = new String[linesName.size()];
            linesName.toArray(tags);
            lineArray.setTags(tags);
            chartView.setLine(lineArray);
            
            // 显示标记点
            chartView.setShowMark(true);
            // 设置触摸监听
            chartView.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isShow, int index) {
                    // The tip is rebuilt only when isShow is true; otherwise the previous tip list
                    // stays as it was set.
                    if (isShow) {
                        List<Line> lines = lineArray.getLines();
                        List<String> tipList = new ArrayList<String>();
                        
                        // The first tip entry is the label of the touched point on the first line,
                        // so at least one line must exist to build a tip.
                        tipList.add(lines.get(0).getPoint(index).getLabel());
                        // Walks dataList with the same order and filter as the drawing loop and
                        // reads each checked field's point at index. Count values get lunit
                        // appended and rates get a percent sign. For example, with index 2, a
                        // uvNum unitValue of 35 and lunit 次, the entry is 访问数：35次.
                        for (int i = 0; i < dataList.size(); i++) {
                            DhTrafficDataBody dataBody = dataList.get(i);
                            // 选择了的字段
                            if (dataBody.isChecked()) {
                                List<DhTrafficStatisDataBody> datas = dataBody.getDataList();
                                String fieldCode = dataBody.getFieldCode();
                                if ("expoNum".equals(fieldCode)) {
                                    tipList.add("曝光量：" + datas.get(index).getUnitValue() + dataResult.getLunit());
                                } else if ("uvNum".equals(fieldCode)) {
                                    tipList.add("访问数：" + datas.get(index).getUnitValue() + dataResult.getLunit());
                                } else if ("ratOrderTrans".equals(fieldCode)) {
                                    tipList.add("下单转化率：" + datas.get(index).getUnitValue() + "%");
                                } else if ("ratBuyTrans".equals(fieldCode)) {
                                    tipList.add("成交转化率：" + datas.get(index).getUnitValue() + "%");
                                } else if ("ratOOS".equals(fieldCode)) {
                                    tipList.add("缺货率：" + datas.get(index).getUnitValue() + "%");
                                }
                            }
                        }
                        
                        chartView.setTipPrefixList(tipList);
                    }
                }
            });
            
            // Marks the chart as selected and moves focus to it once the data and listener are
            // set.
            chartView.setSelected(true);
            chartView.setFocusable(true);
            chartView.setFocusableInTouchMode(true);
            chartView.requestFocus();
            chartView.requestFocusFromTouch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 加载数据
     */
    protected void loadData() {
        // Extras come from the launching Intent. If there are none, or either key is missing,
        // nothing is drawn and the chart stays empty.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            DhTrafficDataResult dataResult = (DhTrafficDataResult) bundle.getSerializable("dataResult");
            // Unchecked cast: the sender must put a serializable List of DhTrafficDataBody under
            // dataList.
            List<DhTrafficDataBody> dataList = (List<DhTrafficDataBody>) bundle.getSerializable("dataList");
            if (dataResult != null && dataList != null) {
                boolean isCount = false;// 数量类
                boolean isRate = false;// 比率类
                // 判断选中的字段是数量类还是比率类
                for (int i = 0; i < dataList.size(); i++) {
                    DhTrafficDataBody dataBody = dataList.get(i);
                    // Only checked entries set a flag. Both flags stay false when nothing is
                    // checked, and drawChart then uses the left labels.
                    if (dataBody.isChecked()) {
                        String fieldCode = dataBody.getFieldCode();
                        if ("expoNum".equals(fieldCode)
                                || "uvNum".equals(fieldCode)) {
                            isCount = true;
                        }
                        if ("ratOrderTrans".equals(fieldCode)
                                || "ratBuyTrans".equals(fieldCode)
                                || "ratOOS".equals(fieldCode)) {
                            isRate = true;
                        }
                    }
                }
                drawChart(dataResult, dataList, isCount, isRate);
            }
        }
    }
    
    /**
     * Must run after setContentView, because the lookups need the inflated layout.
     */
    protected void bindViews() {
        closeLayout = (LinearLayout) findViewById(R.id.lin_chart_close);
        chartView = (LineChart) findViewById(R.id.lc_rt_chart);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dh_activity_traffic_landscape);
        // bindViews must come before loadData, because drawChart uses chartView. The close
        // listener, set last, just finishes the activity.
        bindViews();
        loadData();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
    
    @Override
    protected void onResume() {
        // Orientation is requested only when it differs, so a resume that is already in landscape
        // makes no new request.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 设置强制横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
}
