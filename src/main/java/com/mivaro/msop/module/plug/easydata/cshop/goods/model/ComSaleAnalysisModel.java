/*
 * Holds one product's code, name and list of CoreEntity rows for a comparison view, and inherits
 * the date, week and month option lists from TimeSetModel. setTimeType pushes a single time type
 * into every row of dataList, so it must run after setDataList; called first, it changes nothing.
 * getListItemType tags instances as COM_SALE_ANALYSIS for a multi-type list.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.util.EmptyUtil;

import java.io.Serializable;
import java.util.List;

public class ComSaleAnalysisModel extends TimeSetModel implements Serializable,MultiTypeListItem {

    private String gdsCd;
    private String gdsNm;

    private List<CoreEntity> dataList;

    public List<CoreEntity> getDataList() {
        return dataList;
    }

    public String getGdsCd() {
        return gdsCd;
    }

    public String getGdsNm() {
        return gdsNm;
    }

    public void setDataList(List<CoreEntity> dataList) {
        this.dataList = dataList;
    }

    public void setGdsCd(String gdsCd) {
        this.gdsCd = gdsCd;
    }
    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    /**
     * The model does not keep timeType itself. It returns early when EmptyUtil reports dataList as
     * empty, and a later setDataList replaces the rows without applying the value again.
     */
    public void setTimeType(int timeType) {
        if (EmptyUtil.isEmptyList(dataList)){
            return;
        }
        for (CoreEntity entity : dataList) {
            entity.setTimeType(timeType);
        }
    }

    @Override
    public String toString() {
        // Includes the inherited date, week and month lists, read straight from TimeSetModel's
        // protected fields.
        return "ComSaleAnalysisModel{" +
                "gdsCd='" + gdsCd + '\'' +
                ", gdsNm='" + gdsNm + '\'' +
                ", dataList=" + dataList +
                ", dateList=" + dateList +
                ", weekList=" + weekList +
                ", monthList=" + monthList +
                '}';
    }

    @Override
    public int getListItemType() {
        return COM_SALE_ANALYSIS;
    }
}
