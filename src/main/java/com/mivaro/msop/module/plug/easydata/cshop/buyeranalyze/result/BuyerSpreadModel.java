/*
 * Holds one buyer-spread response: six summary values kept as strings, a list of
 * BuyerSpreadAreaModel rows, and three KeyValueEntity lists split by day, week and month. The
 * getters and setters store and return references as given, with no copying, defaults or
 * validation, so any list that is never set stays null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, every field must stay serializable for Java serialization to
 * succeed, including the elements held in the lists.
 */
public class BuyerSpreadModel implements Serializable {
    /**
     * The summary figures are typed String, not numeric, so readers must parse them themselves and
     * handle null or non-numeric text.
     */
    private String dealCustomerNum;
    private String dealPieceNum;
    private String perCapDealNum;
    private String dealRate;
    private String repCustRate;
    private String avgCustomerNum;

    /**
     * This list is never initialised here, so getDataList returns null until setDataList is
     * called. After that it returns the same list object, so changes a caller makes to it show up
     * in this model.
     */
    private List<BuyerSpreadAreaModel> dataList;
    // 日
    private List<KeyValueEntity> dateList;
    // 周
    private List<KeyValueEntity> weekList;
    // 月
    private List<KeyValueEntity> monthList;

    public String getAvgCustomerNum() {
        return avgCustomerNum;
    }

    public List<BuyerSpreadAreaModel> getDataList() {
        return dataList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getDealCustomerNum() {
        return dealCustomerNum;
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

    public String getPerCapDealNum() {
        return perCapDealNum;
    }

    public String getRepCustRate() {
        return repCustRate;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setAvgCustomerNum(String avgCustomerNum) {
        this.avgCustomerNum = avgCustomerNum;
    }

    public void setDataList(List<BuyerSpreadAreaModel> dataList) {
        this.dataList = dataList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setDealCustomerNum(String dealCustomerNum) {
        this.dealCustomerNum = dealCustomerNum;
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

    public void setPerCapDealNum(String perCapDealNum) {
        this.perCapDealNum = perCapDealNum;
    }

    public void setRepCustRate(String repCustRate) {
        this.repCustRate = repCustRate;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }
}
