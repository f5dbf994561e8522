/*
 * The envelope of a paged coupon-activity list response: a return flag and error pair, paging
 * values, and the list of CouponPageInfoModel rows. All paging values are strings with no checks,
 * and every accessor simply returns or stores its field.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.List;

public class CouponPageInfoResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * pageNo, pageSize and totalCount are strings; a caller that needs numbers has to parse them,
     * and Integer.parseInt throws on null or non-numeric text.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    /**
     * Null until set, which is distinct from an empty page, so callers must check for both.
     */
    private List<CouponPageInfoModel> activityList;

    public List<CouponPageInfoModel> getActivityList() {
        return activityList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setActivityList(List<CouponPageInfoModel> activityList) {
        this.activityList = activityList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // The list is printed through each CouponPageInfoModel's own toString, so a long page
        // gives a long string.
        return "CouponPageInfoResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", activityList=" + activityList +
                '}';
    }
}
