/*
 * Carries the head status block of an exchange order: close reason, countdown, carrier, after-sale
 * flag, consignee, phone, status, waybill number and delivery address. It reports
 * ITEM_TYPE_STATUS_HEAD (1), the lowest of the type constants. Its nine fields match same-named
 * fields in ChangeOrderInfoModel. All of them are text, and nothing here validates or parses them.
 */
package com.mivaro.cexchangegoodsmanage.module.item;

import java.io.Serializable;

/**
 * 描述--换货单状态数据Item
 */

public class CExchangeHeadStatusItem implements CExchangeMultiItem,Serializable {
    /**
     * Nothing here ties the close reason to changeStatus; the two are set independently.
     */
    private String changeCloseReason; //关单原因
    /**
     * The countdown is stored as text and is never decremented here, so a caller that shows a live
     * timer must parse it and tick it itself.
     */
    private String countDown; //倒计时
    private String expressCompanyName; //物流公司名称
    /**
     * changeFlag and changeStatus are separate strings, and the class attaches no meaning to
     * either value.
     */
    private String changeFlag; //售后标识
    private String consignee; //收货人
    /**
     * phoneNum sits beside consignee here, whereas customerPhone goes in CExchangeBodyOrderItem.
     */
    private String phoneNum; //手机号
    private String changeStatus; //换货状态
    private String expressNo; //换货：运单号
    private String changeAddress; //换货：收货地址

    public String getChangeCloseReason() {
        return changeCloseReason;
    }

    public void setChangeCloseReason(String changeCloseReason) {
        this.changeCloseReason = changeCloseReason;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getChangeAddress() {
        return changeAddress;
    }

    public void setChangeAddress(String changeAddress) {
        this.changeAddress = changeAddress;
    }

    @Override
    public String toString() {
        return "CExchangeHeadStatusItem{" +
                "changeCloseReason='" + changeCloseReason + '\'' +
                ", countDown='" + countDown + '\'' +
                ", expressCompanyName='" + expressCompanyName + '\'' +
                ", changeFlag='" + changeFlag + '\'' +
                ", consignee='" + consignee + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", changeStatus='" + changeStatus + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", changeAddress='" + changeAddress + '\'' +
                '}';
    }


    /**
     * Type 1 is returned for every instance; no field affects it.
     */
    @Override
    public int getListItemType() {
        return ITEM_TYPE_STATUS_HEAD;
    }
}
