/*
 * Holds one violation record in private fields behind getters and setters: the violation's codes
 * and names, the product image and name, appeal and promotion-cancel states, start time and a list
 * of LimitModel entries. Unlike GoodsShopViolation it has no top-level limit status or time, only
 * the list, and its toString includes that list. Every value is a String, so callers compare codes
 * as text.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class ProcessModel implements Serializable{

    private String vioCode;//	违规id
    private String violationLevel;//	违规层级
    private String violationCate;//	违规品类
    private String violationType;//	违规类型
    private String vioPunishType;//	处罚方式
    private String commImgUrl;//	编辑图片（商品主图）
    private String commodityName;//	商品名称
    /**
     * The status is compared as text, so "4".equals(getAppealStatus()) is true only for exactly
     * "4"; a value like " 4", or null, does not match.
     */
    private String appealStatus;//	申诉状态（1待申诉2 待平台审核，3待商家整改，4申诉成功，5 驳回，6申诉成功）
    private String cancelApproveStatus;//	推广作废审批状态（""，否，"1 ","2","3","4"）
    private String vioOrderStartTime;//	违规开始时间
    private List<LimitModel> limitList;

    public String getVioCode() {
        return vioCode;
    }

    public void setVioCode(String vioCode) {
        this.vioCode = vioCode;
    }

    public String getViolationLevel() {
        return violationLevel;
    }

    public void setViolationLevel(String violationLevel) {
        this.violationLevel = violationLevel;
    }

    public String getViolationCate() {
        return violationCate;
    }

    public void setViolationCate(String violationCate) {
        this.violationCate = violationCate;
    }

    public String getViolationType() {
        return violationType;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }

    public String getVioPunishType() {
        return vioPunishType;
    }

    public void setVioPunishType(String vioPunishType) {
        this.vioPunishType = vioPunishType;
    }

    public String getCommImgUrl() {
        return commImgUrl;
    }

    public void setCommImgUrl(String commImgUrl) {
        this.commImgUrl = commImgUrl;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public String getCancelApproveStatus() {
        return cancelApproveStatus;
    }

    public void setCancelApproveStatus(String cancelApproveStatus) {
        this.cancelApproveStatus = cancelApproveStatus;
    }

    /**
     * The start time stays as the delivered text; no parsing happens here.
     */
    public String getVioOrderStartTime() {
        return vioOrderStartTime;
    }

    public void setVioOrderStartTime(String vioOrderStartTime) {
        this.vioOrderStartTime = vioOrderStartTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object
     * and in toString.
     */
    public List<LimitModel> getLimitList() {
        return limitList;
    }

    /**
     * Keeps the caller's list by reference; passing null leaves getLimitList returning null.
     */
    public void setLimitList(List<LimitModel> limitList) {
        this.limitList = limitList;
    }

    @Override
    public String toString() {
        // Each entry prints through LimitModel.toString, e.g. limitList=[LimitModel{limitType='1',
        // limitStatus='2', limitTime='null'}].
        return "ProcessModel{" +
                "vioCode='" + vioCode + '\'' +
                ", violationLevel='" + violationLevel + '\'' +
                ", violationCate='" + violationCate + '\'' +
                ", violationType='" + violationType + '\'' +
                ", vioPunishType='" + vioPunishType + '\'' +
                ", commImgUrl='" + commImgUrl + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", appealStatus='" + appealStatus + '\'' +
                ", cancelApproveStatus='" + cancelApproveStatus + '\'' +
                ", vioOrderStartTime='" + vioOrderStartTime + '\'' +
                ", limitList=" + limitList +
                '}';
    }
}
