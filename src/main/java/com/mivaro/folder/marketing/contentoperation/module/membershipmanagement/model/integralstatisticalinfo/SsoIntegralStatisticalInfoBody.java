/*
 * Statistics body for points data that carries summary amounts, their units, axis arrays and four
 * trend series, on top of the fields inherited from SsoMemberShipManageBaseBody. Every amount is
 * kept as a String, so this class does no arithmetic, parsing or formatting; callers must convert
 * values themselves. Each setter stores the reference it is given, and each getter hands back that
 * same array or list. A change a caller makes after setting or getting is therefore visible to
 * every holder of this object. Every field stays null until it is set.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.integralstatisticalinfo;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.yzstatisticalinfo.SsoYzStatisticalInfoInThreadBody;

import java.util.ArrayList;

/**
 * 积分数据统计
 **/
public class SsoIntegralStatisticalInfoBody extends SsoMemberShipManageBaseBody {
    /**
     * Free-form String; this class checks no set of allowed values.
     */
    private String targetType;
    /**
     * The four amounts below are Strings, so a value such as "1200" is not checked as a number
     * here.
     */
    private String sendIntegral;
    private String consumIntegral;
    private String effectiveIntegral;
    private String willExpireIntegral;
    /**
     * A general unit, held apart from the four per-amount units that follow; each amount has a
     * unit field with a matching name prefix.
     */
    private String unit;
    private String sendUnit;
    private String consumUnit;
    private String effectiveUnit;
    private String willExpireUnit;
    /**
     * The array is kept as passed with no copy, so writing into it after the call changes this
     * body's data too.
     */
    private String[] x_coordinate;
    /**
     * No length check ties this array to x_coordinate; callers that pair entries by index must
     * keep the two arrays the same length.
     */
    private String[] y_coordinate;
    /**
     * The four trend lists reuse the item type from the yzstatisticalinfo package, so any change
     * to that class also changes the shape of these series.
     */
    private ArrayList<SsoYzStatisticalInfoInThreadBody> usedTrend;
    private ArrayList<SsoYzStatisticalInfoInThreadBody> unUsedTrend;
    private ArrayList<SsoYzStatisticalInfoInThreadBody> sendTrend;
    private ArrayList<SsoYzStatisticalInfoInThreadBody> willExpireTrend;

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getSendIntegral() {
        return sendIntegral;
    }

    public void setSendIntegral(String sendIntegral) {
        this.sendIntegral = sendIntegral;
    }

    public String getConsumIntegral() {
        return consumIntegral;
    }

    public void setConsumIntegral(String consumIntegral) {
        this.consumIntegral = consumIntegral;
    }

    public String getEffectiveIntegral() {
        return effectiveIntegral;
    }

    public void setEffectiveIntegral(String effectiveIntegral) {
        this.effectiveIntegral = effectiveIntegral;
    }

    public String getWillExpireIntegral() {
        return willExpireIntegral;
    }

    public void setWillExpireIntegral(String willExpireIntegral) {
        this.willExpireIntegral = willExpireIntegral;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }

    public String getConsumUnit() {
        return consumUnit;
    }

    public void setConsumUnit(String consumUnit) {
        this.consumUnit = consumUnit;
    }

    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    public String getWillExpireUnit() {
        return willExpireUnit;
    }

    public void setWillExpireUnit(String willExpireUnit) {
        this.willExpireUnit = willExpireUnit;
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

    public ArrayList<SsoYzStatisticalInfoInThreadBody> getUsedTrend() {
        return usedTrend;
    }

    public void setUsedTrend(ArrayList<SsoYzStatisticalInfoInThreadBody> usedTrend) {
        this.usedTrend = usedTrend;
    }

    public ArrayList<SsoYzStatisticalInfoInThreadBody> getUnUsedTrend() {
        return unUsedTrend;
    }

    public void setUnUsedTrend(ArrayList<SsoYzStatisticalInfoInThreadBody> unUsedTrend) {
        this.unUsedTrend = unUsedTrend;
    }

    public ArrayList<SsoYzStatisticalInfoInThreadBody> getSendTrend() {
        return sendTrend;
    }

    public void setSendTrend(ArrayList<SsoYzStatisticalInfoInThreadBody> sendTrend) {
        this.sendTrend = sendTrend;
    }

    public ArrayList<SsoYzStatisticalInfoInThreadBody> getWillExpireTrend() {
        return willExpireTrend;
    }

    public void setWillExpireTrend(ArrayList<SsoYzStatisticalInfoInThreadBody> willExpireTrend) {
        this.willExpireTrend = willExpireTrend;
    }
}
