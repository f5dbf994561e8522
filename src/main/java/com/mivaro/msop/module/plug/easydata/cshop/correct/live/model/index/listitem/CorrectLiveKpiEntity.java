/*
 * Carries one core-indicator entry: current KPI rows, a trend series, category level and rank, a
 * vendor name, and axis labels and units for a chart. Every field is a string, a list of strings
 * or a list of sub-entities, and stays null until its setter runs. Setters keep the given
 * reference and getters hand it back without copying. The entry reports list item type 0.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectTrendEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 直播订正-核心指标List实体
 */
public class CorrectLiveKpiEntity implements Serializable, MultiCorrectLiveTypeListItem {

    /**
     * Rows share their element type with the dataList of CorrectLiveKpiListResult.
     */
    private List<CorrectKpiEntity> rtInfoList;
    private List<CorrectTrendEntity> trendList;
    private String cateLevel;
    private String cateLevelRank;
    private String vendorNm;
    /**
     * Axis labels are kept as plain text lists next to x_unit and y_unit; their lengths are not
     * tied to trendList by this class.
     */
    private List<String> x_coordinate;
    private List<String> y_coordinate;
    private String x_unit;
    private String y_unit;

    /**
     * set和get方法
     */
    public List<CorrectKpiEntity> getRtInfoList() {
        return rtInfoList;
    }

    public void setRtInfoList(List<CorrectKpiEntity> rtInfoList) {
        this.rtInfoList = rtInfoList;
    }

    public List<CorrectTrendEntity> getTrendList() {
        return trendList;
    }

    public void setTrendList(List<CorrectTrendEntity> trendList) {
        this.trendList = trendList;
    }

    public String getCateLevel() {
        return cateLevel;
    }

    public void setCateLevel(String cateLevel) {
        this.cateLevel = cateLevel;
    }

    public String getCateLevelRank() {
        return cateLevelRank;
    }

    public void setCateLevelRank(String cateLevelRank) {
        this.cateLevelRank = cateLevelRank;
    }

    public String getVendorNm() {
        return vendorNm;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public List<String> getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getX_unit() {
        return x_unit;
    }

    public void setX_unit(String x_unit) {
        this.x_unit = x_unit;
    }

    public String getY_unit() {
        return y_unit;
    }

    public void setY_unit(String y_unit) {
        this.y_unit = y_unit;
    }

    /**
     * Type 0, the lowest of the values returned by the shown entries.
     */
    @Override
    public int getListItemType() {
        return 0;
    }

}
