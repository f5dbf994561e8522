/*
 * Carries a shop-score entry of the multi-style list, tagged with item type 2. It holds
 * serVendorScore, avgSnhdSerVendorScore, the parent index groups and the trend sections. Scores
 * are kept as strings and lists as the caller's references, with no checks or defaults, so each
 * getter yields null until its setter runs.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import com.mivaro.businessgrowth.astrolabe.bean.ParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.bean.TrendSectionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺评分
 */
public class AstroShopScoreItem implements AstrolabeMultiItem, Serializable {
    /**
     * Kept as text like serVendorScore, so any comparison between the two needs parsing by the
     * caller.
     */
    private String avgSnhdSerVendorScore;

    private List<ParentIndexBean> parentIndexList;

    private String serVendorScore;

    /**
     * This is the same TrendSectionBean list type that AstroComplexScoreItem uses.
     */
    private List<TrendSectionBean> trendSectionList;

    public String getAvgSnhdSerVendorScore() {
        return this.avgSnhdSerVendorScore;
    }

    public List<ParentIndexBean> getParentIndexList() {
        return this.parentIndexList;
    }

    public String getSerVendorScore() {
        return this.serVendorScore;
    }

    public List<TrendSectionBean> getTrendSectionList() {
        return this.trendSectionList;
    }

    public void setAvgSnhdSerVendorScore(String avgSnhdSerVendorScore) {
        this.avgSnhdSerVendorScore = avgSnhdSerVendorScore;
    }

    public void setParentIndexList(List<ParentIndexBean> parentIndexList) {
        this.parentIndexList = parentIndexList;
    }

    public void setSerVendorScore(String serVendorScore) {
        this.serVendorScore = serVendorScore;
    }

    public void setTrendSectionList(List<TrendSectionBean> trendSectionList) {
        this.trendSectionList = trendSectionList;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
