/*
 * Bundles a query-time string, a metric list, selectable trend names and one trend chart into a
 * single serializable payload.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

public class RealTimeSummaryDataModel implements Serializable {

    public String queryTimeDesc;
    public List<RealTimeSummaryIndexModel> metricList;

    public List<CoreIndexTrendModel> trendNames;

    public RealTimeTrendChartDataModel trendChart;

}
