/*
 * Holds the details of one order paid in a single sum: order identity and status, member and
 * consignee data, amounts, contract and receipt picture references, and a list of line items. Each
 * value is kept as a String exactly as received and exposed through plain getters and setters,
 * with no parsing, validation or derived values, so callers convert amounts and times themselves.
 * Four fields carry Gson @SerializedName keys that differ from the field names, so JSON is read
 * and written under those keys while Java code uses the field names. toString writes every field,
 * including the nested item list, into one string.
 */
package com.mivaro.o2o.module.order.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseViewHolderItemBean and implements Serializable; Java serialization of an instance
 * also serializes orderItems, which succeeds only if the list and its OrderDetailsItemBean
 * elements are serializable.
 */
public class OrderLumpSumPaymentDetailsResult extends BaseViewHolderItemBean implements Serializable {
    /** 订单号 */
    private String orderCode;
    /** 下单时间 */
    private String orderTime;
    /** 订单状态 */
    private String orderStatus;
    /** * 会员姓名*/
    private String userName;
    /** 会员卡号 */
    private String memberNo;
    /** 商品数量 */
    private String  commdityNum;
    /** * 收货人姓名 */
    private String receiveCustomerName;
    /** 收货人手机 */
    private String receiveMobPhoneNum;
    /** 收货地址 */
    private String address;
    /** 着色标识flag */
    @SerializedName("colorMrakFlags")
    private String colorMarkFlags;
    /** 备注信息 */
    @SerializedName("memoInforMation")
    private String memoInformation;
    /** 订单总额*/
    private String orderTotalAmount;
    /** 成交时间 */
    private String payTime;
    /** 已付金额 */
    private String totalPayAmount;
    /** 商户代付状态 */
    @SerializedName("merchantPayStaus")
    private String merchantPayStatus;
    /** 配送运费 */
    private String totalTransportFee;
    /** 商品编码 */
    @SerializedName("cmmdtyCode")
    private String commodityCode;
    /** 签约日期 */
    private String contractTime;
    /** 合同编号 */
    private String contractNo;
    /** 合同图片url */
    private String contractPicUrl;
    /** 合同图片id */
    private String contractPicObjectId;
    /** 收据图片url */
    private String invoicePicUrl;
    /** 收据图片id */
    private String invoicePicObjectId;

    /** 配送方式 */
    private String deliveryType;

    /** oms唯一订单号 */
    private String omsOrderId;

    /**
     * Line items of the order; null when never set or absent from the parsed data, so a caller
     * iterating it must check for null first, while an empty list is kept as is.
     */
    private List<OrderDetailsItemBean> orderItems;


    /**
     * 是否显示商户代付
     */
    private String isShowMerchantPay;

    /**
     * Sets nothing, so every field starts null and stays null until a setter runs or a parser
     * fills it; Gson uses a no-arg constructor like this one when one is present.
     */
    public OrderLumpSumPaymentDetailsResult(){

    }

    public String getAddress() {
        return address;
    }

    public String getColorMarkFlags() {
        return colorMarkFlags;
    }

    public String getCommdityNum() {
        return commdityNum;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getContractPicObjectId() {
        return contractPicObjectId;
    }

    public String getContractPicUrl() {
        return contractPicUrl;
    }

    public String getContractTime() {
        return contractTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getInvoicePicObjectId() {
        return invoicePicObjectId;
    }

    public String getInvoicePicUrl() {
        return invoicePicUrl;
    }

    /**
     * Returns the show-merchant-pay flag as a raw String; the class defines no accepted values, so
     * any comparison against a literal flag value happens in callers.
     */
    public String getIsShowMerchantPay() {
        return isShowMerchantPay;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getMemoInformation() {
        return memoInformation;
    }

    /**
     * Mapped to the JSON key merchantPayStaus; OrderPhasedPeriodBean reads that same key through
     * its field name merchantPayStaus, so one key appears under two Java spellings.
     */
    public String getMerchantPayStatus() {
        return merchantPayStatus;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * every holder of this object.
     */
    public List<OrderDetailsItemBean> getOrderItems() {
        return orderItems;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Order total, paid amount and freight are all Strings, so no arithmetic or rounding happens
     * here; a value such as "12.50" reaches callers unchanged and an absent one arrives as null.
     */
    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReceiveCustomerName() {
        return receiveCustomerName;
    }

    public String getReceiveMobPhoneNum() {
        return receiveMobPhoneNum;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public String getTotalTransportFee() {
        return totalTransportFee;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setColorMarkFlags(String colorMarkFlags) {
        this.colorMarkFlags = colorMarkFlags;
    }

    public void setCommdityNum(String commdityNum) {
        this.commdityNum = commdityNum;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setContractPicObjectId(String contractPicObjectId) {
        this.contractPicObjectId = contractPicObjectId;
    }

    public void setContractPicUrl(String contractPicUrl) {
        this.contractPicUrl = contractPicUrl;
    }

    public void setContractTime(String contractTime) {
        this.contractTime = contractTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setInvoicePicObjectId(String invoicePicObjectId) {
        this.invoicePicObjectId = invoicePicObjectId;
    }

    public void setInvoicePicUrl(String invoicePicUrl) {
        this.invoicePicUrl = invoicePicUrl;
    }

    public void setIsShowMerchantPay(String isShowMerchantPay) {
        this.isShowMerchantPay = isShowMerchantPay;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setMemoInformation(String memoInformation) {
        this.memoInformation = memoInformation;
    }

    public void setMerchantPayStatus(String merchantPayStatus) {
        this.merchantPayStatus = merchantPayStatus;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here; passing null clears the items.
     */
    public void setOrderItems(List<OrderDetailsItemBean> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setReceiveCustomerName(String receiveCustomerName) {
        this.receiveCustomerName = receiveCustomerName;
    }

    public void setReceiveMobPhoneNum(String receiveMobPhoneNum) {
        this.receiveMobPhoneNum = receiveMobPhoneNum;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalTransportFee(String totalTransportFee) {
        this.totalTransportFee = totalTransportFee;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: a null String field prints inside quotes, e.g.
        // orderCode='null', while orderItems is rendered unquoted by the list's own toString,
        // which calls each element's toString. A field added to the class is left out of this text
        // until it is also added to this chain.
        return "OrderLumpSumPaymentDetailsResult{" +
                "orderCode='" + orderCode + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", userName='" + userName + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", commdityNum='" + commdityNum + '\'' +
                ", receiveCustomerName='" + receiveCustomerName + '\'' +
                ", receiveMobPhoneNum='" + receiveMobPhoneNum + '\'' +
                ", address='" + address + '\'' +
                ", colorMarkFlags='" + colorMarkFlags + '\'' +
                ", memoInformation='" + memoInformation + '\'' +
                ", orderTotalAmount='" + orderTotalAmount + '\'' +
                ", payTime='" + payTime + '\'' +
                ", totalPayAmount='" + totalPayAmount + '\'' +
                ", merchantPayStatus='" + merchantPayStatus + '\'' +
                ", totalTransportFee='" + totalTransportFee + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", contractTime='" + contractTime + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", contractPicUrl='" + contractPicUrl + '\'' +
                ", contractPicObjectId='" + contractPicObjectId + '\'' +
                ", invoicePicUrl='" + invoicePicUrl + '\'' +
                ", invoicePicObjectId='" + invoicePicObjectId + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                ", orderItems=" + orderItems +
                ", isShowMerchantPay='" + isShowMerchantPay + '\'' +
                '}';
    }
}
