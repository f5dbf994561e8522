/*
 * Serializable request carrying a date type and a query type as strings, the same pair as
 * SsoCustomerAnalysisChartRequestBody without the indicator type. No defaults or checks apply, so
 * unset fields stay null.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

public class SsoCustomerAnalysisDataRequestBody implements Serializable{
    private String dateType;
    private String queryType;

    public String getDateType() {
        return dateType;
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

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
