/*
 * Holds one ranked product for a metric, with every field stored as a string as received.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop;

import java.io.Serializable;

/**
 * <p>
 * 流量TOP-流量排名
 * </p>
 */
public class DhTrafficRankBody implements Serializable {
    
    /**
     * Stored as text, so any formatting or arithmetic on it needs parsing first.
     */
    private String fieldValue; // 商品指标值
    
    private String gdsCd; // 商品代码
    
    private String gdsNm;
    
    /**
     * Kept as a string, so any numeric ordering by rank must parse it first.
     */
    private String rank; // 排名
    
    public String getFieldValue() {
        return fieldValue;
    }
    
    public String getGdsCd() {
        return gdsCd;
    }
    
    public String getGdsNm() {
        return gdsNm;
    }
    
    public String getRank() {
        return rank;
    }
    
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
    
    public void setGdsCd(String gdsCd) {
        this.gdsCd = gdsCd;
    }
    
    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }
    
    public void setRank(String rank) {
        this.rank = rank;
    }
    
}
