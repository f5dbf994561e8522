/*
 * Carries the data behind the status header of an exchange detail list, as list item type 1.
 * CExchangeHeadStatusHolder reads changeStatus, and also changeFlag when the status is "02", to
 * pick which rows and title to show. It reads countDown, the express fields and changeCloseReason
 * for those rows, and shows either the T-suffixed or the plain consignee, phone and address
 * values. All fields are unchecked strings.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

import java.io.Serializable;

public class CExchangeHeadStatusItem implements CExchangeMultiItem, Serializable {
    /**
     * The holder compares it case-insensitively with "01" to "05" and "07", and throws if it is
     * null.
     */
    private String changeStatus;//换货单状态
    /**
     * Read by the holder only when changeStatus is "02", and matched against "01" to "04".
     */
    private String changeFlag;//换货单显示标识
    private String changeCloseReason;//关闭原因
    /**
     * Shown as display text exactly as given; nothing here counts or formats it.
     */
    private String countDown;//倒计时
    private String expressCompanyName;//物流公司
    private String expressNo;//物流单号
    private String consignee;//收货人
    /**
     * Shown directly when the eye toggle is off, or once the eye has been tapped.
     */
    private String phoneNum;//联系电话
    private String changeAddress;//详细地址
    /**
     * Shown by the holder while the eye is enabled and not yet tapped; the plain value replaces it
     * afterwards.
     */
    private String changeAddressT;//详细地址
    private String consigneeT;//收货人
    private String phoneNumT;//联系电话

    public String getConsigneeT() {
        return consigneeT;
    }

    public void setConsigneeT(String consigneeT) {
        this.consigneeT = consigneeT;
    }

    public String getPhoneNumT() {
        return phoneNumT;
    }

    public void setPhoneNumT(String phoneNumT) {
        this.phoneNumT = phoneNumT;
    }

    public String getChangeAddressT() {
        return changeAddressT;
    }

    public void setChangeAddressT(String changeAddressT) {
        this.changeAddressT = changeAddressT;
    }

    public String getChangeAddress() {
        return changeAddress;
    }

    public void setChangeAddress(String changeAddress) {
        this.changeAddress = changeAddress;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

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

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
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

    @Override
    public int getListItemType() {
        return 1;
    }

    @Override
    public String toString() {
        // The three T-suffixed fields are left out of this string.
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
}
