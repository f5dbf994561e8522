/*
 * Serializable overview result. It holds a resultCode and resultMsg, an advertising picture URL,
 * and five lists: KpiInfoEntity, KpiTrendEntity chart series, HotSingleProductEntity rows,
 * LostBrandEntity rows and TopVisitorEntity rows. It has no logic; every list stays null until it
 * is set, so readers must handle null as well as empty.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;
import java.util.List;

public class OperationOverviewInfoResult implements Serializable {
    private String resultCode;
    private String resultMsg;
    private List<KpiInfoEntity> kpiList;
    /**
     * Each element is a full KpiTrendEntity series, with its own points, coordinates and unit.
     */
    private List<KpiTrendEntity> kpiTrdLists;
    private List<HotSingleProductEntity> gdsList;
    private List<LostBrandEntity> lostBrandList;
    /**
     * Its TopVisitorEntity elements carry generalGdsCd, the same name as the parameter that
     * OperationController.queryGoodsVisitorDetail posts.
     */
    private List<TopVisitorEntity> gdsVisitorList;
    /**
     * A single URL String that stays null until it is set.
     */
    private String advertisingPicUrl;

    public String getAdvertisingPicUrl() {
        return advertisingPicUrl;
    }

    public List<HotSingleProductEntity> getGdsList() {
        return gdsList;
    }

    public List<TopVisitorEntity> getGdsVisitorList() {
        return gdsVisitorList;
    }

    public List<KpiInfoEntity> getKpiList() {
        return kpiList;
    }

    public List<KpiTrendEntity> getKpiTrdLists() {
        return kpiTrdLists;
    }

    public List<LostBrandEntity> getLostBrandList() {
        return lostBrandList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setAdvertisingPicUrl(String advertisingPicUrl) {
        this.advertisingPicUrl = advertisingPicUrl;
    }

    public void setGdsList(List<HotSingleProductEntity> gdsList) {
        this.gdsList = gdsList;
    }

    public void setGdsVisitorList(List<TopVisitorEntity> gdsVisitorList) {
        this.gdsVisitorList = gdsVisitorList;
    }

    public void setKpiList(List<KpiInfoEntity> kpiList) {
        this.kpiList = kpiList;
    }

    public void setKpiTrdLists(List<KpiTrendEntity> kpiTrdLists) {
        this.kpiTrdLists = kpiTrdLists;
    }

    public void setLostBrandList(List<LostBrandEntity> lostBrandList) {
        this.lostBrandList = lostBrandList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        // The fields print in a different order from their declarations. gdsVisitorList is printed
        // between single quotes, unlike the other lists, so log lines show it as '[...]'.
        return "OperationOverviewInfoResult{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", kpiList=" + kpiList +
                ", kpiTrdLists=" + kpiTrdLists +
                ", gdsList=" + gdsList +
                ", lostBrandList=" + lostBrandList +
                ", advertisingPicUrl='" + advertisingPicUrl + '\'' +
                ", gdsVisitorList='" + gdsVisitorList + '\'' +
                '}';
    }
}
