/*
 * One row of a stock ranking list: the shown value, gdsCd, gdsNm and a rank, each a string. The
 * rank stays text here, so any ordering or numeric check needs parsing by whoever reads it.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop;

import java.io.Serializable;

public class DhStockRankBody implements Serializable {
    private String fieldValue;
    private String gdsCd;
    private String gdsNm;
    private String rank;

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
