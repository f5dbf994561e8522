/*
 * Bundles what one composite-score entry of the multi-style list needs: the vendorGrade and
 * vendorScore text, the parent index groups, a score trend, the trend sections and two coordinate
 * label lists, tagged with item type 7. Each setter keeps the caller's list reference as is, so
 * later changes to that list show through the getters. Nothing is validated or defaulted.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import com.mivaro.businessgrowth.astrolabe.bean.ParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.bean.ScoreTrendBean;
import com.mivaro.businessgrowth.astrolabe.bean.TrendSectionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 综合服务评分
 */
public class AstroComplexScoreItem implements AstrolabeMultiItem, Serializable {
    private List<ParentIndexBean> parentIndexList;
    private List<ScoreTrendBean> trendList;
    private List<TrendSectionBean> trendSectionList;
    /**
     * vendorGrade and vendorScore stay as strings, so a caller that compares or charts them has to
     * parse them itself.
     */
    private String vendorGrade;
    private String vendorScore;
    /**
     * The accessor names getX_coordinate and getY_coordinate keep the underscores, so anything
     * that matches bean properties by name sees x_coordinate and y_coordinate. Renaming only the
     * field or only the accessor breaks that match.
     */
    private List<String> x_coordinate;
    private List<String> y_coordinate;

    public List<ParentIndexBean> getParentIndexList() {
        return this.parentIndexList;
    }

    public List<ScoreTrendBean> getTrendList() {
        return this.trendList;
    }

    public List<TrendSectionBean> getTrendSectionList() {
        return this.trendSectionList;
    }

    public String getVendorGrade() {
        return this.vendorGrade;
    }

    public String getVendorScore() {
        return this.vendorScore;
    }

    public List<String> getX_coordinate() {
        return this.x_coordinate;
    }

    public List<String> getY_coordinate() {
        return this.y_coordinate;
    }

    public void setParentIndexList(List<ParentIndexBean> parentIndexList) {
        this.parentIndexList = parentIndexList;
    }

    public void setTrendList(List<ScoreTrendBean> trendList) {
        this.trendList = trendList;
    }

    public void setTrendSectionList(List<TrendSectionBean> trendSectionList) {
        this.trendSectionList = trendSectionList;
    }

    public void setVendorGrade(String vendorGrade) {
        this.vendorGrade = vendorGrade;
    }

    public void setVendorScore(String vendorScore) {
        this.vendorScore = vendorScore;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    @Override
    public int getItemType() {
        // The value 7 is the highest item type among the AstrolabeMultiItem classes shown.
        return 7;
    }
}
