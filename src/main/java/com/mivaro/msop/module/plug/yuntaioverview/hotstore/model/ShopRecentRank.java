/*
 * Holds one dated rank entry for HotShopModel's shopRecentRank list, with category rank, pay index
 * and statistics date all kept as String. Unlike Result, whose payIdx is a double, this payIdx is
 * text, so any arithmetic on it needs parsing first.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore.model;

import java.io.Serializable;

/**
 * 近期排名
 */
public class ShopRecentRank implements Serializable {

    private String cateRank;
    private String payIdx;
    private String statisDate;

    public String getCateRank() {
        return cateRank;
    }

    public String getPayIdx() {
        return payIdx;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setCateRank(String cateRank) {
        this.cateRank = cateRank;
    }

    public void setPayIdx(String payIdx) {
        this.payIdx = payIdx;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    @Override
    public String toString() {
        return "ShopRecentRank{" +
                "payIdx='" + payIdx + '\'' +
                ", cateRank='" + cateRank + '\'' +
                ", statisDate='" + statisDate + '\'' +
                '}';
    }
}
