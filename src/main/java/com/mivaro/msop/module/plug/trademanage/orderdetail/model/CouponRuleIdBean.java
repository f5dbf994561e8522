/*
 * Holds one coupon rule record as plain strings: initiator, activity and bank names, creation,
 * start and end times, share ratios and the amount. Percentages, amounts and times are kept as
 * text, with no parsing or range checks. It also implements MultiDiscountItem, reporting view type
 * 3, and toString lists all nine fields.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;

/**
 * 货券编码优惠信息
 *
 */
public class CouponRuleIdBean implements Serializable, MultiDiscountItem {

    private String activityinitiatordesc;
    private String activityname;
    private String banktypename;
    /**
     * Like the start and end times, this is stored as unparsed text.
     */
    private String datacreatetime;
    private String endtime;
    //云店分担比
    private String merchantPercent;
    //参加活动的金额
    private String payamount;
    //平台分担比
    private String platformPercent;
    private String starttime;

    public String getActivityinitiatordesc() {
        return activityinitiatordesc;
    }

    public void setActivityinitiatordesc(String activityinitiatordesc) {
        this.activityinitiatordesc = activityinitiatordesc;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getBanktypename() {
        return banktypename;
    }

    public void setBanktypename(String banktypename) {
        this.banktypename = banktypename;
    }

    public String getDatacreatetime() {
        return datacreatetime;
    }

    public void setDatacreatetime(String datacreatetime) {
        this.datacreatetime = datacreatetime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getMerchantPercent() {
        return merchantPercent;
    }

    public void setMerchantPercent(String merchantPercent) {
        this.merchantPercent = merchantPercent;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getPlatformPercent() {
        return platformPercent;
    }

    public void setPlatformPercent(String platformPercent) {
        this.platformPercent = platformPercent;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, starting with
        // banktypename and payamount.
        return "CouponRuleIdBean{" +
                "banktypename='" + banktypename + '\'' +
                ", payamount='" + payamount + '\'' +
                ", activityinitiatordesc='" + activityinitiatordesc + '\'' +
                ", merchantPercent='" + merchantPercent + '\'' +
                ", platformPercent='" + platformPercent + '\'' +
                ", activityname='" + activityname + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", datacreatetime='" + datacreatetime + '\'' +
                '}';
    }

    @Override
    public int getDiscountViewType() {
        // Returns the same value as CouponRuleIdItem, so a switch on view type alone cannot tell
        // the two classes apart.
        return 3;
    }
}
