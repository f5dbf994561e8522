/*
 * Carries statistics for one account view: five amounts held as strings, two lists of trend
 * records, x_coordinate and y_coordinate string arrays, and a unit string. Every member is a plain
 * field with a getter and setter over SsoMemberShipManageBaseBody. Nothing here checks that the
 * lists and the coordinate arrays have matching lengths.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.yzstatisticalinfo;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.List;

/**
 * The five amount fields are strings that stay null until set, so display code must handle null
 * and parse them before any arithmetic.
 */
public class SsoYzStatisticalInfoBody extends SsoMemberShipManageBaseBody {

    /** 累计充值 */
    private String totalAmt;
    /** 累计消费 */
    private String usedAmt;
    /** 累计作废 */
    private String wastedAmt;
    /** 账户余额 */
    private String balanceAmt;
    /** 本月底即将过期 */
    private String currentMonthExpirePoint;

    /**
     * inTrend and outTrend share the element type SsoYzStatisticalInfoInThreadBody, so both lists
     * hold records of the same shape.
     */
    private List<SsoYzStatisticalInfoInThreadBody> inTrend;

    private List<SsoYzStatisticalInfoInThreadBody> outTrend;

    /**
     * The setters store the array reference they are given and the getters return it, so a change
     * made through one reference is seen by every holder of this object.
     */
    private String[] x_coordinate;

    private String[] y_coordinate;

    private String unit;

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getUsedAmt() {
        return usedAmt;
    }

    public void setUsedAmt(String usedAmt) {
        this.usedAmt = usedAmt;
    }

    public String getWastedAmt() {
        return wastedAmt;
    }

    public void setWastedAmt(String wastedAmt) {
        this.wastedAmt = wastedAmt;
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public void setBalanceAmt(String balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public String getCurrentMonthExpirePoint() {
        return currentMonthExpirePoint;
    }

    public void setCurrentMonthExpirePoint(String currentMonthExpirePoint) {
        this.currentMonthExpirePoint = currentMonthExpirePoint;
    }

    public List<SsoYzStatisticalInfoInThreadBody> getInTrend() {
        return inTrend;
    }

    public void setInTrend(List<SsoYzStatisticalInfoInThreadBody> inTrend) {
        this.inTrend = inTrend;
    }

    public List<SsoYzStatisticalInfoInThreadBody> getOutTrend() {
        return outTrend;
    }

    public void setOutTrend(List<SsoYzStatisticalInfoInThreadBody> outTrend) {
        this.outTrend = outTrend;
    }

    public String[] getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(String[] x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public String[] getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(String[] y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
