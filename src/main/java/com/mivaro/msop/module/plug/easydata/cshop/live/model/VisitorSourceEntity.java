/*
 * Serializable holder for one visitor source row: a target index, a traffic type name, and page
 * view and unique visitor counts with their percentages, all kept as strings. It is a multi-type
 * list item of type 4, the same number that EnVisitorSourceEntity returns for the list that wraps
 * these rows.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;

/**
 * 访客来源
 */
public class VisitorSourceEntity implements Serializable ,MultiTypeListItem{

    /**
     * Counts and percentages are strings, so any arithmetic on them needs parsing first and must
     * handle null or non-numeric text.
     */
    private String pvNum;
    private String pvPercent;
    private String targetIndex;
    private String trafficTpNm;
    private String uvNum;
    private String uvPercent;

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

    public String getUvNum() {
        return uvNum;
    }

    public String getUvPercent() {
        return uvPercent;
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

    public void setUvNum(String uvNum) {
        this.uvNum = uvNum;
    }

    public void setUvPercent(String uvPercent) {
        this.uvPercent = uvPercent;
    }

    /**
     * Prints targetIndex and trafficTpNm before the counts, an order different from the field
     * order.
     */
    @Override
    public String toString() {
        return "VisitorSourceEntity{" +
                "targetIndex='" + targetIndex + '\'' +
                ", trafficTpNm='" + trafficTpNm + '\'' +
                ", pvNum='" + pvNum + '\'' +
                ", pvPercent='" + pvPercent + '\'' +
                ", uvNum='" + uvNum + '\'' +
                ", uvPercent='" + uvPercent + '\'' +
                '}';
    }

    /**
     * Returns 4, like EnVisitorSourceEntity, so code that branches only on this value cannot tell
     * a single row from the whole list.
     */
    @Override
    public int getListItemType() {
        return 4;
    }
}
