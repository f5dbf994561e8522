/*
 * Chart payload: two coordinate string lists, a unit string and the series in trendList, all null
 * until set.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

public class RealTimeTrendChartDataModel implements Serializable {

    public List<String> ly_coordinate;
    public String lunit;
    public List<String> x_coordinate;
    public List<RealTimeTrendDataListModel> trendList;
}
