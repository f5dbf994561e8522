/*
 * Serializable bean holding a whole sales overview: the ten string metrics also found in
 * SalesPandectCoreModel, four string ranking fields also found in SalesShopEntity, a top-seller
 * list, a trend chart and three KeyValueEntity lists. It has no logic beyond plain getters and
 * setters, so moving values into the list entry types means copying them field by field. Every
 * field may be null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class SalesPandectModel implements Serializable {
    private String avgCustomerNum;
    private String browseNum;//浏览量
    /**
     * Like every scalar here, this is kept as a String; nothing parses or checks it, so null and
     * empty text pass through unchanged.
     */
    private String categoryRank;
    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show through getDateList; monthList and weekList behave the same.
     */
    private List<KeyValueEntity> dateList;
    private String dealAmount;//交易金额
    private String dealCustomerNum;//交易客户数
    private String dealItemNum;
    private String dealOrderNum;//交易单量
    private String dealPieceNum;//商品件数
    private String dealRate;//交易转化率
    private List<KeyValueEntity> monthList;
    private String oldVisitorNum;//老访客数
    private String overSameLvl;
    private String rankLastChange;
    /**
     * Holds the same SalesTop5Model type that SalesTop5Entity wraps; no length limit is enforced
     * here, so the list may be any size or null.
     */
    private List<SalesTop5Model> sellTopList;
    /**
     * SalesCoreEntity holds the same SalesShopTrendModel type, so one instance can be passed by
     * reference between the two.
     */
    private SalesShopTrendModel shopTrend;//店铺趋势图
    private String vendorLvl;//商家等级
    private String visitorNum;//访客数
    private List<KeyValueEntity> weekList;

    /**
     * Creates no lists, so getDateList, getMonthList, getWeekList and getSellTopList return null
     * until their setters run.
     */
    public SalesPandectModel() {
    }

    public String getAvgCustomerNum() {
        return avgCustomerNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCategoryRank() {
        return categoryRank;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getDealCustomerNum() {
        return dealCustomerNum;
    }

    public String getDealItemNum() {
        return dealItemNum;
    }

    public String getDealOrderNum() {
        return dealOrderNum;
    }

    public String getDealPieceNum() {
        return dealPieceNum;
    }

    public String getDealRate() {
        return dealRate;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public String getOldVisitorNum() {
        return oldVisitorNum;
    }

    public String getOverSameLvl() {
        return overSameLvl;
    }

    public String getRankLastChange() {
        return rankLastChange;
    }

    public List<SalesTop5Model> getSellTopList() {
        return sellTopList;
    }

    public SalesShopTrendModel getShopTrend() {
        return shopTrend;
    }

    public String getVendorLvl() {
        return vendorLvl;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setAvgCustomerNum(String avgCustomerNum) {
        this.avgCustomerNum = avgCustomerNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCategoryRank(String categoryRank) {
        this.categoryRank = categoryRank;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setDealCustomerNum(String dealCustomerNum) {
        this.dealCustomerNum = dealCustomerNum;
    }

    public void setDealItemNum(String dealItemNum) {
        this.dealItemNum = dealItemNum;
    }

    public void setDealOrderNum(String dealOrderNum) {
        this.dealOrderNum = dealOrderNum;
    }

    public void setDealPieceNum(String dealPieceNum) {
        this.dealPieceNum = dealPieceNum;
    }

    public void setDealRate(String dealRate) {
        this.dealRate = dealRate;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setOldVisitorNum(String oldVisitorNum) {
        this.oldVisitorNum = oldVisitorNum;
    }

    public void setOverSameLvl(String overSameLvl) {
        this.overSameLvl = overSameLvl;
    }

    public void setRankLastChange(String rankLastChange) {
        this.rankLastChange = rankLastChange;
    }

    public void setSellTopList(List<SalesTop5Model> sellTopList) {
        this.sellTopList = sellTopList;
    }

    /**
     * Replaces the reference without copying, so a trend object held elsewhere stays shared.
     */
    public void setShopTrend(SalesShopTrendModel shopTrend) {
        this.shopTrend = shopTrend;
    }

    public void setVendorLvl(String vendorLvl) {
        this.vendorLvl = vendorLvl;
    }

    public void setVisitorNum(String visitorNum) {
        this.visitorNum = visitorNum;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }
}
