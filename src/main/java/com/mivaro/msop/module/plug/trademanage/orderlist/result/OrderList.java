/*
 * Serializable data holder for one order, with header values as strings plus three lists holding
 * its OrderDetail lines, EventCollection entries and OperateButton entries. The list fields start
 * as empty ArrayLists, so a fresh instance returns non-null lists until a setter stores null.
 * Getters and setters pass the list references straight through with no copy, so an instance
 * shares its lists with whoever set or read them. toString prints every field and expands each
 * list through its elements' own toString.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class shape,
 * and changing the fields breaks reading instances serialized before the change. Serializing an
 * instance also serializes the elements of its three lists.
 */
public class OrderList implements Serializable {

    private String loansAmount;

    private String orderTotalStatusDesc;
    /**
     * This list starts empty, so code iterating orderDetail on a new object gets zero items
     * instead of a NullPointerException. A setter call passing null undoes this.
     */
    private List<OrderDetail> orderDetail = new ArrayList<>();
    private String shipcondition;
    private String orderCode;
    /**
     * orderTotalStatus and orderTotalStatusDesc are two separately set strings, and nothing here
     * keeps them consistent with each other.
     */
    private String orderTotalStatus;
    private String saleTime;
    private String memNo;
    /**
     * totalPayment, countFreight, sumDonationAmt and loansAmount are text, so any sum such as
     * goods plus freight must be parsed and computed by the caller.
     */
    private String totalPayment;
    private String countFreight;
    private String sumDonationAmt; //订单捐赠总额
    private String isDonationOrder; //是否是捐赠订单
    private List<EventCollection> eventCollection = new ArrayList<>();
    private List<OperateButton> operateButton = new ArrayList<>();
    /**
     * isClose and the other is/show fields are strings rather than booleans, so callers compare
     * them against the values they were filled with, and null means not set.
     */
    private String isClose;
    private String orderSaleTime;
    private String isCanModifyRevAddress; // 是否可修改收货人信息
    private String showRemindpay; // 是否显示提醒付款按钮
    private String isCanModifyTransportFee; // 是否可修改运费
    private String isShowLogisDetail; // 是否显示物流信息
    private String mobphonenum;
    private String nowDate;
    private String overYearCdTime;
    private String isContainsServiceItem;// 是否包含服务项

    public String getCountFreight() {
        return countFreight;
    }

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

    public String getNowDate() {
        return nowDate;
    }

    /**
     * Returns the live list, so adding or removing buttons through it changes this order in place.
     */
    public List<OperateButton> getOperateButton() {
        return operateButton;
    }

    public String getOrderCode() {
        return orderCode;
    }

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

    public String getOverYearCdTime() {
        return overYearCdTime;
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
     * Stores the given list itself, not a copy, so later changes to the caller's list show up
     * here. Passing null makes getEventCollection return null.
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

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setOperateButton(List<OperateButton> operateButton) {
        this.operateButton = operateButton;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * The OrderDetail list follows the same sharing rule as the other list setters: it is kept by
     * reference and may become null.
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

    public void setOverYearCdTime(String overYearCdTime) {
        this.overYearCdTime = overYearCdTime;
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
     * Lists are printed via List.toString, which calls each element's toString, so every
     * OrderDetail line expands in full inside this output. loansAmount, declared first, is printed
     * after isShowLogisDetail. A null string field prints as 'null' in quotes, while a null list
     * prints as null.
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
                ", loansAmount='" + loansAmount + '\'' +
                ", mobphonenum='" + mobphonenum + '\'' +
                ", nowDate='" + nowDate + '\'' +
                ", overYearCdTime='" + overYearCdTime + '\'' +
                ", isContainsServiceItem='" + isContainsServiceItem + '\'' +
                '}';
    }
}
