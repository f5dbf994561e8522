/*
 * Carries one indicator value for a trend point: its code, name, type, value and a separate unit
 * string. It is not a MultiTypeListItem, and GoodsTrendEntity holds a list of these for each
 * statistics date.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import java.io.Serializable;

public class GoodsKpiEntity implements Serializable {
    private String targetIndex; // 指标内核	String
    private String targetNm; //指标中文名称	String
    /**
     * This is stored as a String, so code that checks the 0 or 1 type must compare text, for
     * example "0".equals(getTargetType()), not integers.
     */
    private String targetType; //指标类型：0 金额 1 个	String
    private String targetValue; // 指标值	String
    private String unitlessValue; // 单位（RMB元/张等）	String

    public String getTargetIndex() {
        return targetIndex;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public String getUnitlessValue() {
        return unitlessValue;
    }

    public void setTargetIndex(String targetIndex) {
        this.targetIndex = targetIndex;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setUnitlessValue(String unitlessValue) {
        this.unitlessValue = unitlessValue;
    }

    @Override
    public String toString() {
        // Prints every field in quotes, so a missing value shows as 'null', and GoodsTrendEntity's
        // toString lists its entries through this method.
        return "GoodsKpiEntity{" +
                "targetIndex='" + targetIndex + '\'' +
                ", targetNm='" + targetNm + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", unitlessValue='" + unitlessValue + '\'' +
                '}';
    }
}
