/*
 * Serializable request parameters with three String fields. It does not extend
 * SsoMemberShipManageBaseBody. Size is a String as well, so any number parsing or range check is
 * left to the caller.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop;

import java.io.Serializable;

/**
 * 积分中心根据渠道获取积分趋势
 **/
public class SsoQueryIntegralTopRequestBody implements Serializable {
    private String dateType;
    private String queryType;
    private String size;

    public String getDateType() {
        return this.dateType;
    }

    public String getQueryType() {
        return this.queryType;
    }

    public String getSize() {
        return this.size;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
