/*
 * Describes one traffic-source row for display: a first-level index, a traffic type name, a PV
 * count and a PV share, all kept as strings. It does no parsing or arithmetic, so formatting is
 * left to whoever fills the fields. getListItemType tags it GOODS_SOURCE.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import java.io.Serializable;

public class SourceModel implements Serializable,MultiTypeListItem{

    private String targetIndex;//一级索引

    private String trafficTpNm;//流量类型名称
    /**
     * Stored as text, so any code that needs to sum or compare counts must parse it first.
     */
    private String pvNum;//PV
    /**
     * No range or format is enforced; whatever string is set is printed and returned as given.
     */
    private String pvPercent;//PV比例


    public SourceModel(){

    }

    public String getPvNum() {
        return pvNum;
    }

    public String getPvPercent() {
        return pvPercent;
    }

    public String getTargetIndex() {
        return targetIndex;
    }



    public String getTrafficTpNm() {
        return trafficTpNm;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public void setPvPercent(String pvPercent) {
        this.pvPercent = pvPercent;
    }

    public void setTargetIndex(String targetIndex) {
        this.targetIndex = targetIndex;
    }

    public void setTrafficTpNm(String trafficTpNm) {
        this.trafficTpNm = trafficTpNm;
    }

    @Override
    public String toString() {
        return "SourceModel{" +
                "targetIndex='" + targetIndex + '\'' +
                ", trafficTpNm='" + trafficTpNm + '\'' +
                ", pvNum='" + pvNum + '\'' +
                ", pvPercent='" + pvPercent + '\'' +
                '}';
    }

    @Override
    public int getListItemType() {
        return GOODS_SOURCE;
    }
}
