/*
 * One ranked goods entry: goods code and name, the ranked field value and the rank, all stored as
 * strings.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop;

import java.io.Serializable;

/**
 * 销售额，下单量工行排名实体类
 */

public class DhSalesRankBody implements Serializable {

    private String gdsCd;
    private String fieldValue;
    /**
     * Kept as a string, so any numeric ordering has to parse it; sorting it as text would put "10"
     * before "2".
     */
    private String rank;
    private String gdsNm;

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
