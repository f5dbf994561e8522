/*
 * Serializable response for brand KPI data. It holds a result code and message, the brand code and
 * statistics time, and three lists: goods, KPI values and KpiTrdLists trend series. The lists
 * start empty, so the getters are non-null unless a setter stores null.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RTBrandKpiJsonResult implements Serializable {
    private String brandCd;
    private List<GdsList> gdsList = new ArrayList<>();
    private List<KpiList> kpiList = new ArrayList<>();
    /**
     * Trend series are kept as a list here, while RTBrandKpiBody keeps the same KpiTrdLists type
     * in a String-keyed map.
     */
    private List<KpiTrdLists> kpiTrdLists = new ArrayList<>();
    /**
     * resultCode and resultMsg are plain Strings with no defaults, so they read null if never set.
     */
    private String resultCode;
    private String resultMsg;
    private String statisTime;

    public String getBrandCd() {
        return brandCd;
    }

    public List<GdsList> getGdsList() {
        return gdsList;
    }

    public List<KpiList> getKpiList() {
        return kpiList;
    }

    public List<KpiTrdLists> getKpiTrdLists() {
        return kpiTrdLists;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }


    public String getStatisTime() {
        return statisTime;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setGdsList(List<GdsList> gdsList) {
        this.gdsList = gdsList;
    }

    public void setKpiList(List<KpiList> kpiList) {
        this.kpiList = kpiList;
    }

    public void setKpiTrdLists(List<KpiTrdLists> kpiTrdLists) {
        this.kpiTrdLists = kpiTrdLists;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }


    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }
}
