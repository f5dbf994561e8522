/*
 * Describes one period of a phased-payment order: its number and status, amounts awaiting payment
 * and already paid, payment time and due time, merchant pay status, four display flags, and the
 * payable amount before and after a price change. All values are unparsed Strings behind getters
 * and setters, and toString lists every field.
 */
package com.mivaro.o2o.module.order.bean;

import java.io.Serializable;

public class OrderPhasedPeriodBean implements Serializable {
    /** 分期期数 */
    private String periodNo;
    /** 分期状态 */
    private String periodStatus;
    /** 期待付金额 */
    private String periodWaitPayAmount;
    /** 期已付金额 */
    private String periodPayAmount;
    /** 期付款时间 */
    private String periodPayTime;
    /** 期要求还款时间 */
    private String periodEndPayTime;
    /** 商户代付状态 */
    private String merchantPayStaus;

    /** 是否显示商户代付 */
    private String isShowMerchantPay;

    /**
     * 是否展示时间修改按钮
     */
    private String isShowModifyTime;

    /**
     * 是否展示金额修改按钮
     */
    private String isShowModifyPrice;

    /**
     * 是否展示修改记录按钮
     */
    private String isShowModifyPriceRecord;


    /**修改金额前应付金额 */
    private String beforeModifyPayAmount;

    /** 修改后应付金额 */
    private String payAmount;

    /**
     * No initializers run, so every field is null until set.
     */
    public OrderPhasedPeriodBean(){
    }

    @Deprecated
    public String getBeforeModifyPayAmount() {
        return beforeModifyPayAmount;
    }

    public String getIsShowMerchantPay() {
        return isShowMerchantPay;
    }

    public String getIsShowModifyPrice() {
        return isShowModifyPrice;
    }

    public String getIsShowModifyPriceRecord() {
        return isShowModifyPriceRecord;
    }

    public String getIsShowModifyTime() {
        return isShowModifyTime;
    }

    public String getMerchantPayStaus() {
        return merchantPayStaus;
    }

    /**
     * payAmount, periodWaitPayAmount, periodPayAmount and beforeModifyPayAmount are independent
     * fields; no relation among them is computed or checked here.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public String getPeriodEndPayTime() {
        return periodEndPayTime;
    }

    /**
     * Returned as a String, so sorting periods by it compares text, where "10" sorts before "2";
     * nothing in this class sorts periods.
     */
    public String getPeriodNo() {
        return periodNo;
    }

    public String getPeriodPayAmount() {
        return periodPayAmount;
    }

    public String getPeriodPayTime() {
        return periodPayTime;
    }

    public String getPeriodStatus() {
        return periodStatus;
    }

    public String getPeriodWaitPayAmount() {
        return periodWaitPayAmount;
    }

    @Deprecated
    public void setBeforeModifyPayAmount(String beforeModifyPayAmount) {
        this.beforeModifyPayAmount = beforeModifyPayAmount;
    }

    public void setIsShowMerchantPay(String isShowMerchantPay) {
        this.isShowMerchantPay = isShowMerchantPay;
    }

    public void setIsShowModifyPrice(String isShowModifyPrice) {
        this.isShowModifyPrice = isShowModifyPrice;
    }

    public void setIsShowModifyPriceRecord(String isShowModifyPriceRecord) {
        this.isShowModifyPriceRecord = isShowModifyPriceRecord;
    }

    public void setIsShowModifyTime(String isShowModifyTime) {
        this.isShowModifyTime = isShowModifyTime;
    }

    public void setMerchantPayStaus(String merchantPayStaus) {
        this.merchantPayStaus = merchantPayStaus;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPeriodEndPayTime(String periodEndPayTime) {
        this.periodEndPayTime = periodEndPayTime;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public void setPeriodPayAmount(String periodPayAmount) {
        this.periodPayAmount = periodPayAmount;
    }

    public void setPeriodPayTime(String periodPayTime) {
        this.periodPayTime = periodPayTime;
    }

    public void setPeriodStatus(String periodStatus) {
        this.periodStatus = periodStatus;
    }

    public void setPeriodWaitPayAmount(String periodWaitPayAmount) {
        this.periodWaitPayAmount = periodWaitPayAmount;
    }

    @Override
    public String toString() {
        // Prints the show flags in the order merchant pay, modify price, modify time, modify price
        // record, which differs from the order used by OrderPhasedPaymentDetailsResult; null
        // values show as 'null'.
        return "OrderPhasedPeriodBean{" +
                "periodNo='" + periodNo + '\'' +
                ", periodStatus='" + periodStatus + '\'' +
                ", periodWaitPayAmount='" + periodWaitPayAmount + '\'' +
                ", periodPayAmount='" + periodPayAmount + '\'' +
                ", periodPayTime='" + periodPayTime + '\'' +
                ", periodEndPayTime='" + periodEndPayTime + '\'' +
                ", merchantPayStaus='" + merchantPayStaus + '\'' +
                ", isShowMerchantPay='" + isShowMerchantPay + '\'' +
                ", isShowModifyPrice='" + isShowModifyPrice + '\'' +
                ", isShowModifyTime='" + isShowModifyTime + '\'' +
                ", isShowModifyPriceRecord='" + isShowModifyPriceRecord + '\'' +
                ", beforeModifyPayAmount='" + beforeModifyPayAmount + '\'' +
                ", payAmount='" + payAmount + '\'' +
                '}';
    }
}
