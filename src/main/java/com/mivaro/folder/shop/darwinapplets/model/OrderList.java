/*
 * Holds one order: status, time, payment and contact strings, plus three lists for its order
 * lines, event entries and operation buttons, all behind getters and setters with a toString. The
 * three lists start as empty ArrayLists, so a fresh instance never returns null from their
 * getters, but each list setter can replace one with any value, null included. Getters hand out
 * the stored list itself, so adding to what getOrderDetail returns changes this order. Amounts and
 * flags stay as text, with no parsing or checks.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import com.mivaro.msop.module.plug.trademanage.orderlist.result.EventCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable; the three ArrayList fields are written with the object, so the elements of any
 * non-empty list must be serializable too or writing the order fails.
 */
public class OrderList implements Serializable{
    private String orderTotalStatusDesc;
    /**
     * Initialised here so a new order reports zero lines rather than null; each element's own
     * toString appears inside this class's output.
     */
    private List<OrderDetail> orderDetail=new ArrayList<>();
    private String shipcondition;
    private String orderCode;
    private String orderTotalStatus;
    private String saleTime;
    private String memNo;
    private String totalPayment;
    private String countFreight;
    private String sumDonationAmt;
    private String isDonationOrder;
    /**
     * Element type comes from another module; it starts empty like the other two lists.
     */
    private List<EventCollection> eventCollection=new ArrayList<>();
    /**
     * OperateButton defines no toString, so entries here print in Object's default
     * class-name-and-hash form inside this class's output.
     */
    private List<OperateButton> operateButton=new ArrayList<>();
    private String isClose;
    private String orderSaleTime;
    private String isCanModifyRevAddress;
    private String showRemindpay;
    private String isCanModifyTransportFee;
    private String isShowLogisDetail;
    private String mobphonenum;
    private String isContainsServiceItem;

    /**
     * Has accessors but, like mobphonenum, is not written by toString.
     */
    private String loansAmount;

    public String getCountFreight() {
        return countFreight;
    }

    /**
     * Returns the live list, not a copy; a caller that adds or removes entries alters this
     * object's state.
     */
    public List<EventCollection> getEventCollection() {
        return eventCollection;
    }

    public String getIsCanModifyRevAddress() {
        return isCanModifyRevAddress;
    }

    public String getIsCanModifyTransportFee() {
        return isCanModifyTransportFee;
    }

    public String getIsClose() {
        return isClose;
    }

    public String getIsContainsServiceItem() {
        return isContainsServiceItem;
    }

    public String getIsDonationOrder() {
        return isDonationOrder;
    }

    public String getIsShowLogisDetail() {
        return isShowLogisDetail;
    }

    public String getLoansAmount() {
        return loansAmount;
    }

    public String getMemNo() {
        return memNo;
    }

    public String getMobphonenum() {
        return mobphonenum;
    }

    public List<OperateButton> getOperateButton() {
        return operateButton;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Same live-list rule as getEventCollection; iterating without a null check is valid only
     * while no setter has stored null.
     */
    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public String getOrderSaleTime() {
        return orderSaleTime;
    }

    public String getOrderTotalStatus() {
        return orderTotalStatus;
    }

    public String getOrderTotalStatusDesc() {
        return orderTotalStatusDesc;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getShipcondition() {
        return shipcondition;
    }

    public String getShowRemindpay() {
        return showRemindpay;
    }

    public String getSumDonationAmt() {
        return sumDonationAmt;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setCountFreight(String countFreight) {
        this.countFreight = countFreight;
    }

    /**
     * Replaces the list reference outright; passing null makes getEventCollection return null and
     * toString print eventCollection=null.
     */
    public void setEventCollection(List<EventCollection> eventCollection) {
        this.eventCollection = eventCollection;
    }

    public void setIsCanModifyRevAddress(String isCanModifyRevAddress) {
        this.isCanModifyRevAddress = isCanModifyRevAddress;
    }

    public void setIsCanModifyTransportFee(String isCanModifyTransportFee) {
        this.isCanModifyTransportFee = isCanModifyTransportFee;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setIsContainsServiceItem(String isContainsServiceItem) {
        this.isContainsServiceItem = isContainsServiceItem;
    }

    public void setIsDonationOrder(String isDonationOrder) {
        this.isDonationOrder = isDonationOrder;
    }

    public void setIsShowLogisDetail(String isShowLogisDetail) {
        this.isShowLogisDetail = isShowLogisDetail;
    }

    public void setLoansAmount(String loansAmount) {
        this.loansAmount = loansAmount;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public void setMobphonenum(String mobphonenum) {
        this.mobphonenum = mobphonenum;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up in
     * this order.
     */
    public void setOperateButton(List<OperateButton> operateButton) {
        this.operateButton = operateButton;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Stores the given list without copying, so this order and the caller share one list of
     * OrderDetail lines.
     */
    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderSaleTime(String orderSaleTime) {
        this.orderSaleTime = orderSaleTime;
    }

    public void setOrderTotalStatus(String orderTotalStatus) {
        this.orderTotalStatus = orderTotalStatus;
    }

    public void setOrderTotalStatusDesc(String orderTotalStatusDesc) {
        this.orderTotalStatusDesc = orderTotalStatusDesc;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setShipcondition(String shipcondition) {
        this.shipcondition = shipcondition;
    }

    public void setShowRemindpay(String showRemindpay) {
        this.showRemindpay = showRemindpay;
    }

    public void setSumDonationAmt(String sumDonationAmt) {
        this.sumDonationAmt = sumDonationAmt;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    /**
     * Prints strings in single quotes and the three lists through List.toString, which shows []
     * when a list is empty; a fresh instance therefore yields
     * OrderList{orderTotalStatusDesc='null', orderDetail=[], ...}. Output follows field
     * declaration order, but mobphonenum and loansAmount do not appear.
     */
    @Override
    public String toString() {
        return "OrderList{" +
                "orderTotalStatusDesc='" + orderTotalStatusDesc + '\'' +
                ", orderDetail=" + orderDetail +
                ", shipcondition='" + shipcondition + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderTotalStatus='" + orderTotalStatus + '\'' +
                ", saleTime='" + saleTime + '\'' +
                ", memNo='" + memNo + '\'' +
                ", totalPayment='" + totalPayment + '\'' +
                ", countFreight='" + countFreight + '\'' +
                ", sumDonationAmt='" + sumDonationAmt + '\'' +
                ", isDonationOrder='" + isDonationOrder + '\'' +
                ", eventCollection=" + eventCollection +
                ", operateButton=" + operateButton +
                ", isClose='" + isClose + '\'' +
                ", orderSaleTime='" + orderSaleTime + '\'' +
                ", isCanModifyRevAddress='" + isCanModifyRevAddress + '\'' +
                ", showRemindpay='" + showRemindpay + '\'' +
                ", isCanModifyTransportFee='" + isCanModifyTransportFee + '\'' +
                ", isShowLogisDetail='" + isShowLogisDetail + '\'' +
                ", isContainsServiceItem='" + isContainsServiceItem + '\'' +
                '}';
    }
}
