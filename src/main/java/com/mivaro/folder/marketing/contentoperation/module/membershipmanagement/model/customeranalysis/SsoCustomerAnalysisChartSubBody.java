/*
 * One entry of the chrat list in SsoCustomerAnalysisChartModel, extending
 * SsoMemberShipManageBaseBody and holding its date label and its number as two strings. The number
 * is not parsed here, so any text is kept as given.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

public class SsoCustomerAnalysisChartSubBody extends SsoMemberShipManageBaseBody {
    private String staticDate;
    private String targetNum;

    /**
     * 成员分析--趋势分析的X坐标值
     */
    public String getStaticDate() {
        return staticDate;
    }

    /**
     * 成员分析--趋势分析的Y坐标值
     */
    public String getTargetNum() {
        return targetNum;
    }

    public void setStaticDate(String staticDate) {
        this.staticDate = staticDate;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }
}
