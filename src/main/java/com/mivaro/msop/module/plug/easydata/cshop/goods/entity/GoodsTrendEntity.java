/*
 * Groups the indicator values of one statistics date into a list of GoodsKpiEntity, so each
 * instance is one trend point.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsTrendEntity implements Serializable {
    private String staticDate; // 统计日期	String
    /**
     * Held by reference and left null until set, so callers must check it before iterating.
     */
    private List<GoodsKpiEntity> dataList; //列表数据

    public List<GoodsKpiEntity> getDataList() {
        return dataList;
    }

    public String getStaticDate() {
        return staticDate;
    }

    public void setDataList(List<GoodsKpiEntity> dataList) {
        this.dataList = dataList;
    }

    public void setStaticDate(String staticDate) {
        this.staticDate = staticDate;
    }

    @Override
    public String toString() {
        return "GoodsTrendEntity{" +
                "staticDate='" + staticDate + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
