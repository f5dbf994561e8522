/*
 * Holds one body of brand KPI data as a Serializable value object. It carries a condition type, a
 * list of KPI values, a String-keyed map of KPI trend series and a list of goods entries. The
 * collections start empty.
 */
package com.mivaro.msop.module.plug.realtimedata.model;

import com.mivaro.msop.module.plug.realtimedata.result.GdsList;
import com.mivaro.msop.module.plug.realtimedata.result.KpiList;
import com.mivaro.msop.module.plug.realtimedata.result.KpiTrdLists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RTBrandKpiBody implements Serializable {

    private int conditionType;
    private List<KpiList> kpiList = new ArrayList<>();
    /**
     * RTBrandKpiJsonResult keeps KpiTrdLists in a list, but this body keys them by String, so
     * putting an existing key replaces the earlier series.
     */
    private Map<String, KpiTrdLists> kpiTrdMap = new HashMap<>();
    private List<GdsList> gdsList = new ArrayList<>();

    public RTBrandKpiBody() {
    }

    public RTBrandKpiBody(int conditionType) {
        this.conditionType = conditionType;
    }

    public int getConditionType() {
        return conditionType;
    }

    public List<GdsList> getGdsList() {
        return gdsList;
    }

    public List<KpiList> getKpiList() {
        return kpiList;
    }

    public Map<String, KpiTrdLists> getKpiTrdMap() {
        return kpiTrdMap;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    /**
     * Each setter stores the caller's reference as it is. Storing null replaces the empty default,
     * and the getter then returns null.
     */
    public void setGdsList(List<GdsList> gdsList) {
        this.gdsList = gdsList;
    }

    public void setKpiList(List<KpiList> kpiList) {
        this.kpiList = kpiList;
    }

    public void setKpiTrdMap(Map<String, KpiTrdLists> kpiTrdMap) {
        this.kpiTrdMap = kpiTrdMap;
    }

}
