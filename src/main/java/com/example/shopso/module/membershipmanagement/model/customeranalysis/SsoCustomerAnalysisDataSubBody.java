/*
 * Holds one core indicator entry: a display name, a value kept as text and an indicator type
 * string, on SsoMemberShipManageBaseBody.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 *
 * @Description:    用于存储会员画像数据
 */

public class SsoCustomerAnalysisDataSubBody extends SsoMemberShipManageBaseBody {

    /**进店流量名称*/
    private String indicatorName;
    /**进店流量值*/
    private String indicatorVal;

    /**
     * Same name and type as the indicatorType field of SsoCustomerAnalysisChartRequestBody.
     */
    private String indicatorType;

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    /**
     * The value is text, so number formatting and parsing are left to whoever reads it.
     */
    public String getIndicatorVal() {
        return indicatorVal;
    }

    public void setIndicatorVal(String indicatorVal) {
        this.indicatorVal = indicatorVal;
    }

    public String getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }
}
