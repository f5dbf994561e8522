/*
 * One named series for a line chart: a list of point beans plus two strings for the series name
 * and type, all set and read through plain accessors with no validation.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;
import java.util.List;

public class SsoBaseLineChartBean implements Serializable {
    private List<SsoBaseLineChartPointBean> dataList;
    private String targetNm;
    private String targetType;

    public List<SsoBaseLineChartPointBean> getDataList() {
        return dataList;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getDataList; null is accepted.
     */
    public void setDataList(List<SsoBaseLineChartPointBean> dataList) {
        this.dataList = dataList;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
