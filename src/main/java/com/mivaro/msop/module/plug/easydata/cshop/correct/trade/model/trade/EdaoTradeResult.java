/*
 * Holds one trade statistics response as a Serializable bean: status fields, date-range strings,
 * KeyValueEntity option lists and the four data lists that EdaoTradeController.buildListItems
 * splits into screen sections. Each getter returns the stored field and each setter stores the
 * given value, so lists are shared by reference and a caller that modifies a returned list changes
 * this object's contents. No field is initialized, so every getter returns null until its setter
 * has run.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeAreaEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradePayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradePriceEntity;

import java.io.Serializable;
import java.util.List;

public class EdaoTradeResult implements Serializable {
    /**
     * last1D, last30D, last7D and RT are plain strings with no parsing or validation here.
     */
    private String last1D;
    private String last30D;
    private String last7D;
    private String RT;
    /**
     * returnFlag, errorCode and errorMsg are status values; nothing in this class checks them, and
     * buildListItems reads the data lists without consulting them.
     */
    private String returnFlag;
    /**
     * areaDistributionList, cateStructureList, coreList and priceRangeList feed the area, pay, KPI
     * and price sections respectively.
     */
    private List<TradeAreaEntity> areaDistributionList;
    private List<TradePayEntity> cateStructureList;
    private List<TradeKpiEntity> coreList;
    /**
     * dateList, weekList and monthList hold KeyValueEntity pairs, a type imported from the time
     * filter widget package.
     */
    private List<KeyValueEntity> dateList;
    private String errorCode;
    private String errorMsg;
    private List<KeyValueEntity> monthList;
    private List<TradePriceEntity> priceRangeList;
    private List<KeyValueEntity> weekList;

    public List<TradeAreaEntity> getAreaDistributionList() {
        return areaDistributionList;
    }

    public List<TradePayEntity> getCateStructureList() {
        return cateStructureList;
    }

    public List<TradeKpiEntity> getCoreList() {
        return coreList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLast1D() {
        return last1D;
    }

    public String getLast30D() {
        return last30D;
    }

    public String getLast7D() {
        return last7D;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public List<TradePriceEntity> getPriceRangeList() {
        return priceRangeList;
    }

    public String getRT() {
        return RT;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setAreaDistributionList(List<TradeAreaEntity> areaDistributionList) {
        this.areaDistributionList = areaDistributionList;
    }

    /**
     * buildListItems passes this list to EdaoTradePayEntity, so the pay section sees whatever list
     * was set here, null included.
     */
    public void setCateStructureList(List<TradePayEntity> cateStructureList) {
        this.cateStructureList = cateStructureList;
    }

    public void setCoreList(List<TradeKpiEntity> coreList) {
        this.coreList = coreList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLast1D(String last1D) {
        this.last1D = last1D;
    }

    public void setLast30D(String last30D) {
        this.last30D = last30D;
    }

    public void setLast7D(String last7D) {
        this.last7D = last7D;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setPriceRangeList(List<TradePriceEntity> priceRangeList) {
        this.priceRangeList = priceRangeList;
    }

    public void setRT(String RT) {
        this.RT = RT;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }
}
