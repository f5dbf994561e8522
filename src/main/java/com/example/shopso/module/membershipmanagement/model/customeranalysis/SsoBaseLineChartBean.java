/*
 * Holds one named line-chart series: a target name, a target type string and the list of
 * SsoBaseLineChartPointBean points that draw the line. The transaction models keep lists of these,
 * one per series.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：默认折线图中数据基类
 */

public class SsoBaseLineChartBean implements Serializable {

    private String targetNm;
    private String targetType;

    /**
     * Points are kept in the order the list was given, and the list may be null. This class does
     * not sort, copy or check the list.
     */
    private List<SsoBaseLineChartPointBean> dataList;

    public String getTargetNm() {
        return targetNm;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public List<SsoBaseLineChartPointBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SsoBaseLineChartPointBean> dataList) {
        this.dataList = dataList;
    }
}
