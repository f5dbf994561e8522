/*
 * Describes one change order in the list: twenty string fields covering the application, order and
 * item numbers, goods, delivery and status, plus a list of OperateBtnListModel buttons. Every
 * value is held as text, including those named for amounts, counts and times, so callers parse
 * them themselves. Each setter stores its argument as given and each getter returns it, with no
 * checks or defaults, so every field stays null until set.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist;

import java.io.Serializable;
import java.util.List;

public class ChangeOrderListModel implements Serializable {
    /**
     * The fields are declared in a different order from the one toString prints, and a new field
     * must be added to both places to appear in logs.
     */
    private String applyComplain;
    private String applyTime;
    private String b2cItemNo;
    private String b2cOrderNo;
    /**
     * changeNum, countDown and dealMoney are strings, so turning them into numbers needs a parse
     * that can fail on empty or malformed text.
     */
    private String changeNum;
    private String changeReason;
    /**
     * The reason is held twice, as a code here and as text in changeReason; the two are set
     * independently and nothing keeps them in step.
     */
    private String changeReasonCode;
    private String changeSequence;
    private String changeStatusDesc;
    private String commodityImageId;
    private String commodityName;
    private String complainStatus;
    private String countDown;
    private String dealMoney;
    private String dealTime;
    /**
     * The courier is stored as a code and a name, each set separately and kept apart from
     * expressNo.
     */
    private String expressCompanyCode;
    /**
     * 快递公司名称
     */
    private String expressCompanyName;
    private String expressNo;
    /**
     * itemNo, b2cItemNo and b2cOrderNo are separate fields, and nothing here links or derives one
     * from another.
     */
    private String itemNo;
    private String memberNo;
    /**
     * 换货列表按钮
     */
    private List<OperateBtnListModel> operateBtnList;

    public String getApplyComplain() {
        return applyComplain;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getB2cItemNo() {
        return b2cItemNo;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public String getChangeReasonCode() {
        return changeReasonCode;
    }

    public String getChangeSequence() {
        return changeSequence;
    }

    public String getChangeStatusDesc() {
        return changeStatusDesc;
    }

    public String getCommodityImageId() {
        return commodityImageId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public String getCountDown() {
        return countDown;
    }

    public String getDealMoney() {
        return dealMoney;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it alter this entry;
     * the result is null when the list was never set.
     */
    public List<OperateBtnListModel> getOperateBtnList() {
        return operateBtnList;
    }

    public void setApplyComplain(String applyComplain) {
        this.applyComplain = applyComplain;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setB2cItemNo(String b2cItemNo) {
        this.b2cItemNo = b2cItemNo;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangeReasonCode(String changeReasonCode) {
        this.changeReasonCode = changeReasonCode;
    }

    public void setChangeSequence(String changeSequence) {
        this.changeSequence = changeSequence;
    }

    public void setChangeStatusDesc(String changeStatusDesc) {
        this.changeStatusDesc = changeStatusDesc;
    }

    public void setCommodityImageId(String commodityImageId) {
        this.commodityImageId = commodityImageId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    /**
     * Keeps the caller's list as given rather than copying it, and a null argument is stored as
     * null.
     */
    public void setOperateBtnList(List<OperateBtnListModel> operateBtnList) {
        this.operateBtnList = operateBtnList;
    }

    @Override
    public String toString() {
        // Nested buttons print through OperateBtnListModel's own toString, so each entry expands
        // to its description and code.
        return "ChangeOrderListModel{" +
                "dealTime='" + dealTime + '\'' +
                ", itemNo='" + itemNo + '\'' +
                ", commodityImageId='" + commodityImageId + '\'' +
                ", countDown='" + countDown + '\'' +
                ", changeNum='" + changeNum + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", complainStatus='" + complainStatus + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", changeReasonCode='" + changeReasonCode + '\'' +
                ", changeSequence='" + changeSequence + '\'' +
                ", applyComplain='" + applyComplain + '\'' +
                ", changeStatusDesc='" + changeStatusDesc + '\'' +
                ", changeReason='" + changeReason + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", dealMoney='" + dealMoney + '\'' +
                ", expressCompanyCode='" + expressCompanyCode + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", b2cItemNo='" + b2cItemNo + '\'' +
                ", operateBtnList=" + operateBtnList +
                '}';
    }
}
