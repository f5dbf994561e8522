/*
 * Carries one metric row as ten strings: a name, a unit flag, a service quota, the value, a grade,
 * two comparison markers, a beat-others figure, an average value and a link. Nothing is parsed or
 * validated here. Numbers and flags stay as text, so callers must convert and null-check them
 * before doing arithmetic or comparisons.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the field set, and any field
 * change alters it.
 */
public class IndexBean implements Serializable {

    private String indexName;
    private String unitFlag;
    private String serviceQuota;//服务配额
    private String indexValue;
    private String diaGrade;
    /**
     * preUpOrDown and the field after it are kept as plain strings, and this class neither
     * restricts nor interprets their values.
     */
    private String preUpOrDown;
    private String preGoodOrBad;
    /**
     * Like indexValue, this stays as raw text, so a figure such as a percentage must be parsed by
     * whoever reads it.
     */
    private String beatOther;
    private String avgSnhdIndexValue;
    private String optLink;

    public String getAvgSnhdIndexValue() {
        return avgSnhdIndexValue;
    }

    public String getBeatOther() {
        return beatOther;
    }

    public String getDiaGrade() {
        return diaGrade;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getIndexValue() {
        return indexValue;
    }

    /**
     * The link is returned exactly as stored, and no URL format is checked here.
     */
    public String getOptLink() {
        return optLink;
    }

    public String getPreGoodOrBad() {
        return preGoodOrBad;
    }

    public String getPreUpOrDown() {
        return preUpOrDown;
    }

    public String getServiceQuota() {
        return serviceQuota;
    }

    public String getUnitFlag() {
        return unitFlag;
    }

    public void setAvgSnhdIndexValue(String avgSnhdIndexValue) {
        this.avgSnhdIndexValue = avgSnhdIndexValue;
    }

    public void setBeatOther(String beatOther) {
        this.beatOther = beatOther;
    }

    public void setDiaGrade(String diaGrade) {
        this.diaGrade = diaGrade;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public void setOptLink(String optLink) {
        this.optLink = optLink;
    }

    public void setPreGoodOrBad(String preGoodOrBad) {
        this.preGoodOrBad = preGoodOrBad;
    }

    public void setPreUpOrDown(String preUpOrDown) {
        this.preUpOrDown = preUpOrDown;
    }

    public void setServiceQuota(String serviceQuota) {
        this.serviceQuota = serviceQuota;
    }

    public void setUnitFlag(String unitFlag) {
        this.unitFlag = unitFlag;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order rather than getter order, with each value in single
        // quotes, so an empty string shows as '' and a null shows as 'null'.
        return "IndexBean{" +
                "indexName='" + indexName + '\'' +
                ", unitFlag='" + unitFlag + '\'' +
                ", serviceQuota='" + serviceQuota + '\'' +
                ", indexValue='" + indexValue + '\'' +
                ", diaGrade='" + diaGrade + '\'' +
                ", preUpOrDown='" + preUpOrDown + '\'' +
                ", preGoodOrBad='" + preGoodOrBad + '\'' +
                ", beatOther='" + beatOther + '\'' +
                ", avgSnhdIndexValue='" + avgSnhdIndexValue + '\'' +
                ", optLink='" + optLink + '\'' +
                '}';
    }
}
