/*
 * Carries a paged commodity listing: status, code and message, the paging values pageNo, pageSize
 * and totalCount, and the CommodityModel entries in commodityList. ExamListResult wraps it.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class ExamListModel implements Serializable {

    private String returnFlag;  //返回状态
    private String errorCode;//错误/提示信息编码
    private String errorMsg;//错误/提示信息内容
    /**
     * The paging values are Strings, so page arithmetic needs parsing first. For example,
     * totalCount "45" with pageSize "20" would give 3 pages by ceiling division of 45 by 20, but
     * this class does no such calculation.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    /**
     * Null until set; nothing here checks that its size is at most pageSize.
     */
    private List<CommodityModel> commodityList;

    public List<CommodityModel> getCommodityList() {
        return commodityList;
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

    public void setCommodityList(List<CommodityModel> commodityList) {
        this.commodityList = commodityList;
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
        // Paging values are quoted like the status fields, so a null pageNo prints as
        // pageNo='null'.
        return "ExamListModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", commodityList=" + commodityList +
                '}';
    }
}
