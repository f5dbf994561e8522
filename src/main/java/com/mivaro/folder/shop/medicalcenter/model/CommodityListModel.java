/*
 * Groups a commodity's identifying strings with an error count and a list of ErrorModel entries.
 * toString prints all of them, including each list element's own toString.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商品列表体检报告
 */

public class CommodityListModel implements Serializable {


    private String commodityCode;
    private String status;
    private String picUrl;
    private String commodityName;
    /**
     * errorNum is a separate String, not derived from errorList. A list of three ErrorModel
     * entries can sit beside an errorNum of "0" unless the code that fills this object keeps the
     * two in step.
     */
    private String errorNum;
    /**
     * Starts as null, unlike the lists in ShopInfo, so a caller must check for null before
     * iterating the result of getErrorList.
     */
    private List<ErrorModel> errorList;

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public List<ErrorModel> getErrorList() {
        return errorList;
    }

    public String getErrorNum() {
        return errorNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setErrorList(List<ErrorModel> errorList) {
        this.errorList = errorList;
    }

    public void setErrorNum(String errorNum) {
        this.errorNum = errorNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CommodityListModel{" +
                "commodityCode='" + commodityCode + '\'' +
                ", status='" + status + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", errorNum='" + errorNum + '\'' +
                ", errorList=" + errorList +
                '}';
    }
}
