/*
 * Request parameters for fetching chart data: the customer group to query, the date granularity
 * and the indicator type, each sent as a string code.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

/**
 *
 * @Description:   会员指标图形化数据请求参数体
 */

public class SsoCustomerAnalysisChartRequestBody implements Serializable {

    /**查询类型：0（会员）1(粉丝)*/
    private String queryType;
    /**查询图形化数据日期类型：日期类型,0（日）,1（周）,2（月）*/
    private String dateType;
    /**指标类型（与查询客户类型对应0(会员),1（粉丝）），由查询客户列表返回*/
    private String indicatorType;

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * The codes are plain strings and are not checked here, so any value, including null or an
     * unknown code, is passed on as given.
     */
    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    /**
     * The name and type match the indicatorType field of SsoCustomerAnalysisDataSubBody.
     */
    public String getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }
}
