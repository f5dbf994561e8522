/*
 * Describes one ranked row of a region or category breakdown, with its rank, name, indicator name,
 * type and value as strings, and reports list item type 10.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class RegionEntity implements Serializable, MultiTypeListItem {

    /**
     * The rank is a String, so sorting on it orders text: "10" comes before "2" unless the rank is
     * first parsed to a number.
     */
    private String rank; // 	排名	String
    private String disNm; //(地域/品类)	String
    private String targetNm; // 指标名称	String
    /**
     * Compare this code as text, for example "1".equals(getTargetType()), because the field is not
     * numeric.
     */
    private String targetType; // 指标类型：0 金额 1 个	String
    private String targetValue; // 指标值	String

    public String getDisNm() {
        return disNm;
    }

    public String getRank() {
        return rank;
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

    public void setDisNm(String disNm) {
        this.disNm = disNm;
    }

    public void setRank(String rank) {
        this.rank = rank;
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

    @Override
    public String toString() {
        return "RegionEntity{" +
                "rank='" + rank + '\'' +
                ", disNm='" + disNm + '\'' +
                ", targetNm='" + targetNm + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetValue='" + targetValue + '\'' +
                '}';
    }

    /**
     * No other entity here uses 10, so this value identifies the row type on its own.
     */
    @Override
    public int getListItemType() {
        return 10;
    }
}
