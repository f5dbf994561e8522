/*
 * Collects the activity records of an order's discount and reports view type 2, which routes it to
 * the activity holder.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动类型优惠信息
 *
 */
public class ActivityInfoItem implements MultiDiscountItem, Serializable {

    private List<ActivityInfoBean> activityInfoList;

    /**
     * Creates the list before the null check, so after any call the getter returns non-null; null
     * or empty input adds nothing, and other input is appended.
     */
    public void addActivityInfoList(List<ActivityInfoBean> beans){
        if(activityInfoList == null){
            activityInfoList = new ArrayList<>();
        }
        if (beans == null || beans.isEmpty()) {
            return;
        }
        activityInfoList.addAll(beans);
    }

    public List<ActivityInfoBean> getActivityInfoList() {
        return activityInfoList;
    }

    /**
     * Replaces the list outright and accepts null.
     */
    public void setActivityInfoList(List<ActivityInfoBean> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    @Override
    public String toString() {
        return "ActivityInfoItem{" +
                "activityInfoList=" + activityInfoList +
                '}';
    }

    @Override
    public int getDiscountViewType() {
        return 2;
    }
}
