/*
 * Holds seven condition strings and exposes authValue and six others under a second set of getter
 * names. Each alias getter returns the same field as its regular getter, so a setter call changes
 * both views at once.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

/**
 * The market overview's query: category, indicator, time type and day. The list fragments read
 * the same six values in the request's order (logic, channel, date, biz source, begin and end
 * time), and the indicator's name is its auth value.
 */
public class ConditionQueryEntity implements Serializable {
    private String authValue;
    private String brandCd;
    private String deptCd;
    private String l2GdsGroupCd;
    private String dateType;
    private String statisDate;
    private String typeChannel;

    /**
     * The arguments follow the alias order: brandCd backs getLogic, deptCd backs getChannel,
     * l2GdsGroupCd backs getDate, typeChannel backs getBizSource, dateType backs getBeginTime and
     * statisDate backs getEndTime. authValue is not set here.
     */
    public ConditionQueryEntity(String brandCd, String deptCd, String l2GdsGroupCd, String typeChannel, String dateType, String statisDate) {
        this.brandCd = brandCd;
        this.deptCd = deptCd;
        this.l2GdsGroupCd = l2GdsGroupCd;
        this.typeChannel = typeChannel;
        this.dateType = dateType;
        this.statisDate = statisDate;
    }

    /**
     * Leaves every field null, so callers fill it through the setters.
     */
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

    /**
     * Returns authValue, so it is null until setAuthValue runs, even after the six-argument
     * constructor.
     */
    public String getIndicatorName() {
        return authValue;
    }

    public String getLogic() {
        return brandCd;
    }

    public String getChannel() {
        return deptCd;
    }

    public String getDate() {
        return l2GdsGroupCd;
    }

    public String getBizSource() {
        return typeChannel;
    }

    public String getBeginTime() {
        return dateType;
    }

    public String getEndTime() {
        return statisDate;
    }

}
