/*
 * Serializable request holding three strings, a date type, an indicator type and a query type,
 * that callers set before sending a chart query. Nothing here checks their values or supplies
 * defaults, so any field left unset stays null.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

public class SsoCustomerAnalysisChartRequestBody implements Serializable {
    private String dateType;
    private String indicatorType;
    private String queryType;

    public String getDateType() {
        return dateType;
    }

    /**
     * 获取指标类型
     */
    public String getIndicatorType() {
        return indicatorType;
    }

    /**
     * 获取查询类型
     */
    public String getQueryType() {
        return queryType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
