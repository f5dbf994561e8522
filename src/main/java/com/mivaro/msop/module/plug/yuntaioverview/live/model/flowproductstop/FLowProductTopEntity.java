/*
 * Adapts a product row to BaseRealTimeEntity: getName, getCode and getPercent return gdsNm, gdsCd
 * and flowPer, and getEntityType returns 1. Code that reads entities through the base type gets
 * these fields without depending on this class.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRealTimeEntity;

import java.io.Serializable;

/**
 * One product of the flow ranking: its rank, name and code and its share of the traffic.
 */
public class FLowProductTopEntity extends BaseRealTimeEntity implements Serializable {
    /**
     * Rank is not exposed through any of the base overrides, so it can be read only through
     * getRank.
     */
    private String rank;
    private String gdsNm;
    private String gdsCd;
    /**
     * The share is kept as text and returned unchanged by getPercent, with no percent sign or
     * rounding added.
     */
    private String flowPer;

    /**
     * A product row, like HotSaleProductEntity.
     */
    @Override
    public int getEntityType() {
        // A fixed value that does not depend on any field.
        return 1;
    }

    @Override
    public String getName() {
        // Setting gdsNm changes what getName returns, because no separate copy is kept.
        return gdsNm;
    }

    @Override
    public String getCode() {
        return gdsCd;
    }

    @Override
    public String getPercent() {
        return flowPer;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getGdsNm() {
        return gdsNm;
    }

    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    public String getGdsCd() {
        return gdsCd;
    }

    public void setGdsCd(String gdsCd) {
        this.gdsCd = gdsCd;
    }

    public String getFlowPer() {
        return flowPer;
    }

    public void setFlowPer(String flowPer) {
        this.flowPer = flowPer;
    }
}
