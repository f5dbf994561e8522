/*
 * Filter and paging body for the complaint list query, serialized by Gson into the complain
 * parameter. Page number and size are Strings, so a caller passes for example "1" and "20" rather
 * than numbers.
 */
package com.mivaro.complianctype.model.complaintmanagelist;

import java.io.Serializable;

public class SoComplaintManageDataRequestBody implements Serializable {

    /**
     * Null filters are omitted from the JSON by Gson's default handling.
     */
    private String shopCode;
    private String pageNo;
    private String pageSize;
    private String solveStatus;
    /**
     * Gson uses these field names as keys, so b2corderId and mobphoneNum must keep their exact
     * spelling.
     */
    private String b2corderId;
    private String mobphoneNum;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSolveStatus() {
        return solveStatus;
    }

    public void setSolveStatus(String solveStatus) {
        this.solveStatus = solveStatus;
    }

    public String getB2corderId() {
        return b2corderId;
    }

    public void setB2corderId(String b2corderId) {
        this.b2corderId = b2corderId;
    }

    public String getMobphoneNum() {
        return mobphoneNum;
    }

    public void setMobphoneNum(String mobphoneNum) {
        this.mobphoneNum = mobphoneNum;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
