package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class ConditionQueryEntity implements Serializable {
    private String authValue;
    private String brandCd;
    private String deptCd;
    private String l2GdsGroupCd;
    private String dateType;
    private String statisDate;
    private String typeChannel;
    private String indicatorName;
    private String logic;
    private String channel;
    private String date;
    private String bizSource;
    private String beginTime;
    private String endTime;

    public ConditionQueryEntity(String brandCd, String deptCd, String l2GdsGroupCd, String typeChannel, String dateType, String statisDate) {
        this.brandCd = brandCd;
        this.deptCd = deptCd;
        this.l2GdsGroupCd = l2GdsGroupCd;
        this.typeChannel = typeChannel;
        this.dateType = dateType;
        this.statisDate = statisDate;
    }

    public ConditionQueryEntity() {
    }

    public String getAuthValue() {
        return authValue;
    }

    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }

    public String getBrandCd() {
        return brandCd;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public String getDeptCd() {
        return deptCd;
    }

    public void setDeptCd(String deptCd) {
        this.deptCd = deptCd;
    }

    public String getL2GdsGroupCd() {
        return l2GdsGroupCd;
    }

    public void setL2GdsGroupCd(String l2GdsGroupCd) {
        this.l2GdsGroupCd = l2GdsGroupCd;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    public String getTypeChannel() {
        return typeChannel;
    }

    public void setTypeChannel(String typeChannel) {
        this.typeChannel = typeChannel;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBizSource() {
        return bizSource;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
