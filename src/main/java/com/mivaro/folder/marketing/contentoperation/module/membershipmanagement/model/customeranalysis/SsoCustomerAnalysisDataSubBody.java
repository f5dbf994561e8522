/*
 * One core indicator, extending SsoMemberShipManageBaseBody and listed in
 * SsoCustomerAnalysisDataBody. It holds its name, type and value as three strings with plain
 * accessors and no checks.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

public class SsoCustomerAnalysisDataSubBody extends SsoMemberShipManageBaseBody {
    private String indicatorName;

    private String indicatorType;

    /**
     * Kept as text rather than as a number, so callers display or parse it, and a non-numeric
     * string is stored without error.
     */
    private String indicatorVal;

    /**
     * 指标名
     */
    public String getIndicatorName() {
        return indicatorName;
    }

    /**
     * 指标类型
     */
    public String getIndicatorType() {
        return indicatorType;
    }

    /**
     * 指标值
     */
    public String getIndicatorVal() {
        return indicatorVal;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setIndicatorVal(String indicatorVal) {
        this.indicatorVal = indicatorVal;
    }
}
