/*
 * Server response body for points statistics. It holds four totals (granted, consumed, effective
 * and about to be cleared), each as a string with its own unit string. Each total also has its own
 * trend list, and the body carries shared chart axis labels. All values stay text, so nothing here
 * parses, scales or converts units, and callers must pair each total with its matching unit field.
 * targetType records which of the four series is chosen. The single unit field gives a common unit
 * beside the per-total ones. Accessors are plain reads and writes with no checks.
 */
package com.example.shopso.module.membershipmanagement.model.integralstatisticalinfo;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.example.shopso.module.membershipmanagement.model.yzstatisticalinfo.SsoYzStatisticalInfoInThreadBody;

import java.util.ArrayList;

/**
 * description : [浏览器请求获取积分相关统计数据服务端返回数据层级Body数据]
 */
public class SsoIntegralStatisticalInfoBody extends SsoMemberShipManageBaseBody {

    /**
     * 已赠送积分
     */
    private String sendIntegral;
    /**
     * Unit label paired with sendIntegral; the number and its unit are stored separately and
     * nothing in this class combines them.
     */
    private String sendUnit;

    /**
     * 已消耗积分
     */
    private String consumIntegral;
    /**
     * Unit label for consumIntegral, kept apart from the value in the same way.
     */
    private String consumUnit;

    /**
     * 有效积分
     */
    private String effectiveIntegral;
    /**
     * Unit label for effectiveIntegral.
     */
    private String effectiveUnit;

    /**
     * 即将清零积分
     */
    private String willExpireIntegral;
    /**
     * Unit label for willExpireIntegral.
     */
    private String willExpireUnit;

    /**
     * 0 为以 发送  1为  消耗   2为  有效   3为 及时清零
     */
    private String targetType;

    /*已赠送积分*/
    private ArrayList<SsoYzStatisticalInfoInThreadBody> sendTrend;

    /*已消耗积分*/
    private ArrayList<SsoYzStatisticalInfoInThreadBody> usedTrend;

    /*已有效积分*/
    private ArrayList<SsoYzStatisticalInfoInThreadBody> unUsedTrend;

    /*即将清零积分*/
    private ArrayList<SsoYzStatisticalInfoInThreadBody> willExpireTrend;

    /**
     * 统一单位 如  万
     */
    private String unit;

    /**
     * Labels for the chart's horizontal axis; nothing here ties their length to the trend lists or
     * to y_coordinate.
     */
    private String[] x_coordinate;
    /**
     * Vertical axis labels, stored as strings like every other value in this body.
     */
    private String[] y_coordinate;

    public String getSendIntegral() {
        return sendIntegral;
    }

    public void setSendIntegral(String sendIntegral) {
        this.sendIntegral = sendIntegral;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }

    public String getConsumIntegral() {
        return consumIntegral;
    }

    public void setConsumIntegral(String consumIntegral) {
        this.consumIntegral = consumIntegral;
    }

    public String getConsumUnit() {
        return consumUnit;
    }

    public void setConsumUnit(String consumUnit) {
        this.consumUnit = consumUnit;
    }

    public String getEffectiveIntegral() {
        return effectiveIntegral;
    }

    public void setEffectiveIntegral(String effectiveIntegral) {
        this.effectiveIntegral = effectiveIntegral;
    }

    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    public String getWillExpireIntegral() {
        return willExpireIntegral;
    }

    public void setWillExpireIntegral(String willExpireIntegral) {
        this.willExpireIntegral = willExpireIntegral;
    }

    public String getWillExpireUnit() {
        return willExpireUnit;
    }

    public void setWillExpireUnit(String willExpireUnit) {
        this.willExpireUnit = willExpireUnit;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Accepts any string; the 0 to 3 codes listed on the field are not enforced here.
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public ArrayList<SsoYzStatisticalInfoInThreadBody> getSendTrend() {
        return sendTrend;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through
     * getSendTrend.
     */
    public void setSendTrend(ArrayList<SsoYzStatisticalInfoInThreadBody> sendTrend) {
        this.sendTrend = sendTrend;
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

    public ArrayList<SsoYzStatisticalInfoInThreadBody> getWillExpireTrend() {
        return willExpireTrend;
    }

    public void setWillExpireTrend(ArrayList<SsoYzStatisticalInfoInThreadBody> willExpireTrend) {
        this.willExpireTrend = willExpireTrend;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the stored array itself, so writes into it change this body.
     */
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
}
