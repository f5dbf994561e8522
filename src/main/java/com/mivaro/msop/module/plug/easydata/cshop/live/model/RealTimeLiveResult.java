/*
 * Serializable response holder for a real-time shop snapshot: result code and message, statistics
 * time, the core indicator list, the trend chart, and the top five products by payment amount and
 * by views. It only stores what its setters are given, so any part is null until its setter is
 * called.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;
import java.util.List;

public class RealTimeLiveResult implements Serializable {

    private String resultCode;                                                      //返回码

    private String resultMsg;                                                       //返回消息

    private String statisTime;                                                      //统计时间

    private List<KpiTypeEntity> shopCore;                                           //核心指标

    private ChartTrendEntity shopTrend;                                             //趋势折线图

    private List<SellProductEntity> sellTop5;                                       //支付金额TOP5商品

    private List<VisitedProductEntity> visitedTop5;                                 //浏览次数 TOP5商品

    /**
     * The list and chart getters return the stored objects themselves, so a caller's changes to a
     * returned list alter this result.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<SellProductEntity> getSellTop5() {
        return sellTop5;
    }

    public List<KpiTypeEntity> getShopCore() {
        return shopCore;
    }

    public ChartTrendEntity getShopTrend() {
        return shopTrend;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public List<VisitedProductEntity> getVisitedTop5() {
        return visitedTop5;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Stores the reference it is given without copying it, and so do the other list setters.
     */
    public void setSellTop5(List<SellProductEntity> sellTop5) {
        this.sellTop5 = sellTop5;
    }

    public void setShopCore(List<KpiTypeEntity> shopCore) {
        this.shopCore = shopCore;
    }

    public void setShopTrend(ChartTrendEntity shopTrend) {
        this.shopTrend = shopTrend;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public void setVisitedTop5(List<VisitedProductEntity> visitedTop5) {
        this.visitedTop5 = visitedTop5;
    }

    /**
     * Concatenation writes null for unset fields and calls toString on every nested list and
     * entity, so the output grows with the size of each list.
     */
    @Override
    public String toString() {
        return "RealTimeLiveResult{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", statisTime='" + statisTime + '\'' +
                ", shopCore=" + shopCore +
                ", shopTrend=" + shopTrend +
                ", sellTop5=" + sellTop5 +
                ", visitedTop5=" + visitedTop5 +
                '}';
    }
}
