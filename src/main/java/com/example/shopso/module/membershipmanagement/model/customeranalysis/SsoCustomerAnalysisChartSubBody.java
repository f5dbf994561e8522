/*
 * Holds one point of a member indicator chart: a value kept as text and the date it belongs to,
 * built on SsoMemberShipManageBaseBody.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 *
 * @Description:    会员指标图形化数据具体基类
 */

public class SsoCustomerAnalysisChartSubBody extends SsoMemberShipManageBaseBody {

    /**指标对应的数值*/
    private String targetNum;
    /**指标对应的日期*/
    private String staticDate;

    public String getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }

    /**
     * The date is a plain string in whatever format was supplied. Nothing here parses it or uses
     * it to order points.
     */
    public String getStaticDate() {
        return staticDate;
    }

    public void setStaticDate(String staticDate) {
        this.staticDate = staticDate;
    }
}
