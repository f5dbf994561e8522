/*
 * Describes one core indicator with its codes, name, value and trend, plus a local checked flag
 * that PopupCoreAdapter reads to draw the item as selected. The data fields only have plain
 * getters and setters, and the flag changes only through setChecked.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class CoreEntity implements Serializable, MultiTypeListItem {

    private String targetIndex; // 	指标内核编码	String
    private String targetNm; // 指标内核名称	String
    private String targetType; // 封装类型	String
    private String targetValue; // 封装值（单位：RMB元/张等）	String
    private String targetTrd; // 指标内核环比(前端没有指标环比)	String
    private String targetCode; // 指标内核宏观编码	String
    /**
     * Because it is an int, it reads 0 when no value was set, which matches neither the 1 nor the
     * 2 listed beside it.
     */
    private int timeType; // 1 天 2 月  主题指标类型为日时，必传。

    /**
     * PopupCoreAdapter.bind reads this on every bind to pick the selected or the normal background
     * and text color. It is serialized with the other fields, so a restored entity keeps its
     * selection.
     */
    private boolean isChecked = false;


    public String getTargetCode() {
        return targetCode;
    }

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

    public int getTimeType() {
        return timeType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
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

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    @Override
    public String toString() {
        return "CoreEntity{" +
                "targetIndex='" + targetIndex + '\'' +
                ", targetNm='" + targetNm + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", targetTrd='" + targetTrd + '\'' +
                ", targetCode='" + targetCode + '\'' +
                ", isChecked=" + isChecked +
                ", timeType=" + timeType +
                '}';
    }

    /**
     * Returns 0, the same type that StructCoreEntity reports, so a multi-type list keyed on this
     * value alone cannot tell the two apart.
     */
    @Override
    public int getListItemType() {
        return 0;
    }
}
