/*
 * Groups two sections, basic and goods, each made of a metric list plus a trend chart of the same
 * types.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

public class FlowAnalysesModel implements Serializable {

    public List<RealTimeSummaryIndexModel> basicMetricList;
    public RealTimeTrendChartDataModel basicTrendChart;
    public List<RealTimeSummaryIndexModel> goodsMetricList;
    public RealTimeTrendChartDataModel goodsTrendChart;
}
