/*
 * One record in an appeal-process page, with a getter and setter for each field. It holds the
 * violation's code, level, category, type and punish type, the product's image and name, the
 * appeal and cancel-approval statuses, the start time and a list of limits. It carries the same
 * keys as GoodsShopViolation but keeps its fields private. Its limitList is typed
 * List<LimitModel>, the element type showDetailDialog takes, so getLimitList() can be passed to it
 * directly.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class ProcessModel implements Serializable {

    /**
     * vioCode : 20161215177192824
     * vioOrderStartTime : 0
     * violationLevel : W11
     * violationCate : 自营一致
     * violationType : 信用类
     * vioPunishType : V10003
     * commImgUrl : 1513390516644.jpg
     * commodityName : Apple iPhone X(A1865) 256GB 深空灰色 移动联通电信4G手机 双卡双待
     * appealStatus : Z00003
     * cancelApproveStatus : E00001
     * limitList : [{"limitStatus":"K00002","limitType":"L00003","limitTime":"2017-04-01"}]
     */

    private String vioCode;
    /**
     * Kept as text. The sample sends "0" here rather than a date, so callers cannot assume a date
     * format.
     */
    private String vioOrderStartTime;
    private String violationLevel;
    private String violationCate;
    private String violationType;
    private String vioPunishType;
    /**
     * Holds whatever the reply sends, which in the sample is a bare file name rather than a full
     * address.
     */
    private String commImgUrl;
    private String commodityName;
    /**
     * Status codes such as "Z00003" and "E00001" stay strings; this model does not map them to
     * names.
     */
    private String appealStatus;
    private String cancelApproveStatus;
    /**
     * Null until setLimitList or a deserializer assigns it; it is not replaced by an empty list.
     */
    private List<LimitModel> limitList;

    public String getAppealStatus() {
        return appealStatus;
    }

    public String getCancelApproveStatus() {
        return cancelApproveStatus;
    }

    public String getCommImgUrl() {
        return commImgUrl;
    }

    public String getCommodityName() {
        return commodityName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<LimitModel> getLimitList() {
        return limitList;
    }

    public String getVioCode() {
        return vioCode;
    }

    public String getVioOrderStartTime() {
        return vioOrderStartTime;
    }

    public String getVioPunishType() {
        return vioPunishType;
    }

    public String getViolationCate() {
        return violationCate;
    }

    public String getViolationLevel() {
        return violationLevel;
    }

    public String getViolationType() {
        return violationType;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public void setCancelApproveStatus(String cancelApproveStatus) {
        this.cancelApproveStatus = cancelApproveStatus;
    }

    public void setCommImgUrl(String commImgUrl) {
        this.commImgUrl = commImgUrl;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * Stores the given reference, so later edits to that list show up here.
     */
    public void setLimitList(List<LimitModel> limitList) {
        this.limitList = limitList;
    }

    public void setVioCode(String vioCode) {
        this.vioCode = vioCode;
    }

    public void setVioOrderStartTime(String vioOrderStartTime) {
        this.vioOrderStartTime = vioOrderStartTime;
    }

    public void setVioPunishType(String vioPunishType) {
        this.vioPunishType = vioPunishType;
    }

    public void setViolationCate(String violationCate) {
        this.violationCate = violationCate;
    }

    public void setViolationLevel(String violationLevel) {
        this.violationLevel = violationLevel;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }

    /**
     * Unlike GoodsShopViolation's toString, this one includes limitList and prints each LimitModel
     * through its own toString.
     */
    @Override
    public String toString() {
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
