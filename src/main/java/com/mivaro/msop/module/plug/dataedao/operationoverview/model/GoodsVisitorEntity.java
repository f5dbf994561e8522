/*
 * One metric for a goods item: a value string, a trend string and a KpiTrendEntity series.
 * OperationGoodsVisitorDetailInfoResult holds six of these, one per metric.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

/**
 * 商品访客数据实体类
 */
public class GoodsVisitorEntity implements Serializable{
    private String gdsDateVal;
    private String gdsDateTrd;
    /**
     * Chart series for this metric. It stays null unless setTrdEntity is called.
     */
    private KpiTrendEntity trdEntity;

    public String getGdsDateVal() {
        return gdsDateVal;
    }

    public void setGdsDateVal(String gdsDateVal) {
        this.gdsDateVal = gdsDateVal;
    }

    public String getGdsDateTrd() {
        return gdsDateTrd;
    }

    public void setGdsDateTrd(String gdsDateTrd) {
        this.gdsDateTrd = gdsDateTrd;
    }

    public KpiTrendEntity getTrdEntity() {
        return trdEntity;
    }

    public void setTrdEntity(KpiTrendEntity trdEntity) {
        this.trdEntity = trdEntity;
    }
}
