/*
 * Serializable response bean for a payment-category query. It holds status strings (return flag,
 * error code and message, response time), three KeyValueEntity lists for the yesterday, last-week
 * and last-month choices, the first-level category list with nested second-level lists, and three
 * update-time strings. It holds only what the setters receive; no method interprets the status or
 * checks the lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePayFirstEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 行业付款类目
 */

public class EdaoTradePayResult implements Serializable {
    /** 请求响应结果 */
    private String returnFlag;
    /** 异常代码 */
    private String errorCode;
    /** 异常具体描述 */
    private String errorMsg;
    /** 响应时长毫秒级 */
    private String RT;
    /** 昨天 */
    private List<KeyValueEntity> dateList;
    /** 上周 */
    private List<KeyValueEntity> weekList;
    /** 上月 */
    private List<KeyValueEntity> monthList;
    /** 一级付款类目 */
    private List<TradePayFirstEntity> dataList;
    /** 近期排行榜最新更新时间 */
    private String last30D;
    /**周排行榜最新更新时间 */
    private String last7D;
    /** T+1排行榜最新更新时间*/
    private String last1D;

    public List<TradePayFirstEntity> getDataList() {
        return dataList;
    }

    /**
     * This is dateList, not dataList: the two names differ by one letter and hold different
     * element types.
     */
    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The three update times are plain strings; this class does no date parsing and sets no order
     * among them.
     */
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

    /**
     * Because the field and accessors are named RT, the JavaBeans naming rule keeps the property
     * name as RT, since its first two letters are capitals.
     */
    public String getRT() {
        return RT;
    }

    /**
     * Success or failure is not decided in this class; callers read the flag and error fields
     * themselves.
     */
    public String getReturnFlag() {
        return returnFlag;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setDataList(List<TradePayFirstEntity> dataList) {
        this.dataList = dataList;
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
