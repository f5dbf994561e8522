/*
 * Holds one commodity's code, picture URL and name together with the three string values
 * optimizeNum, baseNum and score. ExamListModel carries a list of these.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * 描述：商品
 */

public class CommodityModel implements Serializable {
    private String commodityCode;
    private String picUrl;
    private String commodityName;
    /**
     * optimizeNum, baseNum and score are all Strings with no check or link between them. Any
     * comparison, such as optimizeNum against baseNum, needs both parsed first, and
     * Integer.parseInt on null or non-numeric text throws NumberFormatException.
     */
    private String optimizeNum;
    private String baseNum;
    private String score;

    public String getBaseNum() {
        return baseNum;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getOptimizeNum() {
        return optimizeNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getScore() {
        return score;
    }

    public void setBaseNum(String baseNum) {
        this.baseNum = baseNum;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setOptimizeNum(String optimizeNum) {
        this.optimizeNum = optimizeNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Every field is quoted, so a null score prints as score='null'.
        return "CommodityModel{" +
                "commodityCode='" + commodityCode + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", optimizeNum='" + optimizeNum + '\'' +
                ", baseNum='" + baseNum + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
