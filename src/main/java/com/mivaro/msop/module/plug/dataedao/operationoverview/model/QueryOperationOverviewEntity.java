/*
 * Serializable request holder that OperationController reads to build both the overview query and
 * the goods-visitor detail query. It stores six Strings and does no checking.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class QueryOperationOverviewEntity implements Serializable {
    private String brandCd;
    private String deptCd;
    /**
     * Posted as "l2GdsGroupCd" by queryOperationOverview and as "cateCd" by
     * queryGoodsVisitorDetail.
     */
    private String l2GdsGroupCd;
    /**
     * Posted as "condition" by queryOperationOverview and as "chnlCd" by queryGoodsVisitorDetail.
     */
    private String condition;
    /**
     * May stay null or empty here: both queries then send "LAST7" in its place, and this field is
     * left unchanged.
     */
    private String dateType;
    /**
     * Sent unchanged as "statisDate". No format is checked here.
     */
    private String statisDate;

    public String getBrandCd() {
        return brandCd;
    }

    public String getCondition() {
        return condition;
    }

    public String getDateType() {
        return dateType;
    }

    public String getDeptCd() {
        return deptCd;
    }

    public String getL2GdsGroupCd() {
        return l2GdsGroupCd;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setDeptCd(String deptCd) {
        this.deptCd = deptCd;
    }

    public void setL2GdsGroupCd(String l2GdsGroupCd) {
        this.l2GdsGroupCd = l2GdsGroupCd;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    @Override
    public String toString() {
        return "QueryOperationOverviewEntity{" +
                "brandCd='" + brandCd + '\'' +
                ", deptCd='" + deptCd + '\'' +
                ", l2GdsGroupCd='" + l2GdsGroupCd + '\'' +
                ", condition='" + condition + '\'' +
                ", dateType='" + dateType + '\'' +
                ", statisDate='" + statisDate + '\'' +
                '}';
    }
}
