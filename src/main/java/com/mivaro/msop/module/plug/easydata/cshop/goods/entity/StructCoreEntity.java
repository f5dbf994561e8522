/*
 * Holds one structured core indicator with its code, name, type, value and percentage, all
 * strings, and reports list item type 0, the same as CoreEntity. Unlike CoreEntity it has no
 * checked flag, trend or time type, so PopupCoreAdapter, which takes only CoreEntity, cannot show
 * it.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class StructCoreEntity implements Serializable, MultiTypeListItem {

    private String targetIndex; // 	指标内核编码	String
    private String targetNm; // 指标中文名称	String
    private String targetType; // 封装类型	String
    private String targetValue; // 封装值（单位：RMB元/张等）	String
    /**
     * Kept as a String, so a share such as "35.5" must be parsed before it can size a chart or be
     * added to other shares.
     */
    private String targetPer;
    // 封装百分比（单位%）	String

    public String getTargetIndex() {
        return targetIndex;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetPer() {
        return targetPer;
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

    public void setTargetPer(String targetPer) {
        this.targetPer = targetPer;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public String toString() {
        return "StructCoreEntity{" +
                "targetIndex='" + targetIndex + '\'' +
                ", targetNm='" + targetNm + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", targetPer='" + targetPer + '\'' +
                '}';
    }

    /**
     * Shares 0 with CoreEntity, so code keyed on this number alone must check the class to tell
     * the two apart.
     */
    @Override
    public int getListItemType() {
        return 0;
    }
}
