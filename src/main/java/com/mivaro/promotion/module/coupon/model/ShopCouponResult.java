/*
 * Carries one page of coupon activities together with a success flag, a failure reason and the
 * total number of activities available.
 */
package com.mivaro.promotion.module.coupon.model;

import java.io.Serializable;
import java.util.List;

public class ShopCouponResult implements Serializable{

    private List<ShopCouponBody> activityies;
    /**
     * When this is false the activity ignores the list and, if faliReason is not empty, shows it
     * as a message.
     */
    private boolean operationResult;
    private String faliReason;
    /**
     * Compared with the number of rows already loaded; once the loaded rows reach it, loading more
     * is turned off.
     */
    private int totalCount;
    /**
     * Page size and page number come back as text, and paging in the activity uses its own int
     * counters.
     */
    private String pageSize;
    private String pageNum;

    public List<ShopCouponBody> getActivityies() {
        return activityies;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setActivityies(List<ShopCouponBody> activityies) {
        this.activityies = activityies;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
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
