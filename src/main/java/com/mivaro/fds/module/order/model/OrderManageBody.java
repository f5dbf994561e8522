/*
 * Carries one order's summary as mutable properties: order code, head status code and description,
 * creation time, paid amount, an item list, a list of button strings and two further time strings.
 * Getters and setters store and return values unchanged, with no validation.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.List;

public class OrderManageBody implements Serializable {


    private String b2cOrderCode;

    private String orderHeadStatusDesc;


    private String orderHeadStatus;


    private String omsCreateTime;


    /**
     * Kept as text; parse it before any arithmetic and handle null or blank first.
     */
    private String payAmount;


    /**
     * No initial list is assigned, unlike the list fields in OrderDetailJsonResult. orderItemList
     * and btnList stay null until set, so callers must null-check before iterating.
     */
    private List<FDSOrderDetail> orderItemList;


    private List<String> btnList;


    /**
     * nowDate and overYearCdTime are plain strings; nothing here relates them to omsCreateTime or
     * to each other.
     */
    private String nowDate;


    private String overYearCdTime;

    public String getB2cOrderCode() {
        return b2cOrderCode;
    }

    public List<String> getBtnList() {
        return btnList;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getOmsCreateTime() {
        return omsCreateTime;
    }

    public String getOrderHeadStatus() {
        return orderHeadStatus;
    }

    public String getOrderHeadStatusDesc() {
        return orderHeadStatusDesc;
    }

    public List<FDSOrderDetail> getOrderItemList() {
        return orderItemList;
    }

    public String getOverYearCdTime() {
        return overYearCdTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setB2cOrderCode(String b2cOrderCode) {
        this.b2cOrderCode = b2cOrderCode;
    }

    public void setBtnList(List<String> btnList) {
        this.btnList = btnList;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setOmsCreateTime(String omsCreateTime) {
        this.omsCreateTime = omsCreateTime;
    }

    public void setOrderHeadStatus(String orderHeadStatus) {
        this.orderHeadStatus = orderHeadStatus;
    }

    public void setOrderHeadStatusDesc(String orderHeadStatusDesc) {
        this.orderHeadStatusDesc = orderHeadStatusDesc;
    }

    public void setOrderItemList(List<FDSOrderDetail> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setOverYearCdTime(String overYearCdTime) {
        this.overYearCdTime = overYearCdTime;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Prints all nine fields in declaration order with the Strings single-quoted; a list that was
     * never set prints as orderItemList=null.
     */
    @Override
    public String toString() {
        return "OrderManageBody{" +
                "b2cOrderCode='" + b2cOrderCode + '\'' +
                ", orderHeadStatusDesc='" + orderHeadStatusDesc + '\'' +
                ", orderHeadStatus='" + orderHeadStatus + '\'' +
                ", omsCreateTime='" + omsCreateTime + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", orderItemList=" + orderItemList +
                ", btnList=" + btnList +
                ", nowDate='" + nowDate + '\'' +
                ", overYearCdTime='" + overYearCdTime + '\'' +
                '}';
    }
}
