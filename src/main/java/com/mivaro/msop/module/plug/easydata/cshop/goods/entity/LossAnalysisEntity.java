/*
 * Holds one loss-analysis indicator with its code, name, type, value and trend comparison, all as
 * strings, and reports list item type 2 for multi-type lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class LossAnalysisEntity implements Serializable, MultiTypeListItem {
    private String targetIndex; // 	指标内核编码	String
    private String targetNm; // 指标中文名称	String
    private String targetType; // 	指标名称	String
    private String targetValue; // 指标值	String
    /**
     * Kept as text, so any up or down reading has to come from parsing or matching the string;
     * nothing in this class interprets it.
     */
    private String targetTrd; //趋势比较	String


    public String getTargetIndex() {
        return targetIndex;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetTrd() {
        return targetTrd;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetIndex(String targetIndex) {
        this.targetIndex = targetIndex;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetTrd(String targetTrd) {
        this.targetTrd = targetTrd;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public String toString() {
        return "LossAnalysisEntity{" +
                "targetIndex='" + targetIndex + '\'' +
                ", targetNm='" + targetNm + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", targetTrd='" + targetTrd + '\'' +
                '}';
    }

    /**
     * A multi-type adapter can give this row its own holder only while the value differs from the
     * other entities' types, and no other entity here uses 2.
     */
    @Override
    public int getListItemType() {
        return 2;
    }
}
