/*
 * Serializable wrapper for one page of the coupon-activity response: the page's activities, a
 * success flag, a failure reason, the server's total count, and the page size and number as
 * strings. The list screen reads the flag first. On success it uses the activities and the total
 * count to decide whether more pages remain; on failure it shows the failure reason.
 */
package com.mivaro.folder.marketing.marketingment.module.coupon.model;

import java.io.Serializable;
import java.util.List;

public class ShopCouponResult implements Serializable{
    private List<ShopCouponBody> activityies;//券活动列表
    /**
     * A boolean field defaults to false, so a result whose flag was never set is treated by the
     * list screen as a failure.
     */
    private boolean operationResult;//调用返回结果  true 调用成功，false 调用失败
    private String faliReason;//调用失败原因
    /**
     * Compared against the number of coupons already loaded; once it is no larger, load-more is
     * switched off.
     */
    private int totalCount;//总条数
    private String pageSize;//请求条数
    private String pageNum;//页码

    public List<ShopCouponBody> getActivityies() {
        return activityies;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setActivityies(List<ShopCouponBody> activityies) {
        this.activityies = activityies;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "ShopCouponResult{" +
                "activityies=" + activityies +
                ", operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", totalCount=" + totalCount +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                '}';
    }
}
