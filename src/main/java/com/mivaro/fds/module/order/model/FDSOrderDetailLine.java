/*
 * Holds one order line for an order-detail view: item, price and quantity, status codes with their
 * display texts, delivery, invoice and courier data, promotion names, payment entries and a UI
 * selection flag. The class only stores values. Each getter returns its field and each setter
 * replaces it, with no parsing, validation or derived state, so related fields agree only if the
 * code filling them keeps them in step.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every value except checked is kept as a String or a list, exactly as received, so numbers, times
 * and flags are never converted here. Unset fields stay null, and checked starts false.
 */
public class FDSOrderDetailLine implements Serializable {

    /**
     * 业务类型
     */
    private String orderItemBizType;
    /**
     * 商品编码
     */
    private String cmmdtyCode;
    /**
     * 商品名
     */
    private String cmmdtyName;
    /**
     * 是否显示价格
     */
    private String isShowPrice;
    /**
     * 商品价格
     */
    private String price;
    /**
     * 购买数量
     */
    private String saleQty;
    /**
     * 交易中心子单号
     */
    private String omsOrderItemNo;
    /**
     * 供应商编码
     */
    private String suppliercode;
    /**
     * 销售渠道
     */
    private String distChannel;
    /**
     * 订单行状态
     */
    private String orderItemStatus;
    /**
     * tm订单标志
     */
    private String tmOrderFlag;
    /**
     * 采购单编号
     */
    private String purchaseOrderCode;
    /**
     * 提货码
     */
    private String receiveCode;
    /**
     * 物流方式
     */
    private String deliveryType;
    /**
     * 联系电话
     */
    private String mobphoneNum;
    /**
     * 希望到货时间
     */
    private String hopeArrivalTime;
    /**
     * 发货时间
     */
    private String deliveryTime;
    /**
     * 收货时间
     */
    private String receiptTime;
    /**
     * 是否需要发票
     */
    private String needInvoiceFlag;
    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 发票抬头
     */
    private String invoiceHead;
    /**
     * 发票内容
     */
    private String invoiceContent;
    /**
     * 纳税人名称
     */
    private String taxpayerName;
    /**
     * 纳税人电话
     */
    private String taxpayerPhoneNum;
    /**
     * 纳税人手机号
     */
    private String taxpayerMobileNum;
    /**
     * 纳税人地址
     */
    private String taxpayerAddress;
    /**
     * 是否纳税人寄出
     */
    private String taxIfSend;
    /**
     * 快递公司代码
     */
    private String expressCompanyCode;
    /**
     * 快递单号
     */
    private String expressNo;
    /**
     * 寄件人
     */
    private String sender;
    /**
     * 寄件人电话
     */
    private String senderTel;
    /**
     * 外包装箱代码
     */
    private String outerCode;
    /**
     * 快递公司名称
     */
    private String expressCompanyName;
    /**
     * 商品链接
     */
    private String cmmdtyUrl;
    /**
     * 订单行状态描述
     */
    private String orderItemStatusDesc;
    /**
     * 分销渠道描述
     */
    private String distChannelDesc;
    /**
     * 业务类型描述
     */
    private String orderItemBizTypeDesc;
    /**
     * tm订单标志描述
     */
    private String tmOrderFlagDesc;
    /**
     * 发票类型描述
     */
    private String invoiceTypeDesc;
    /**
     * 订单来源类型
     */
    private String orderSourceType;
    /**
     * 促销信息
     */
    private List<String> activityNameList;
    /**
     * 支付信息
     */
    private List<FDSOrderDetailPayItemList> payItemList;
    /**
     * Has no descriptive comment of its own. Like the other Strings, it is stored and returned
     * unchanged, and nothing in this class reads or interprets it.
     */
    private String deliAble;
    /**
     * 新旧机换流程标记
     */
    private String oldChangeNewFlag;
    /**
     * 复合类型标记
     */
    private String orderTypeMulti;

    /**
     * 是否已选定，用于展示子单Item点击效果
     */
    private boolean checked;

    /**
     * Returns the stored list itself, not a copy, so adding or removing names through it changes
     * this line's promotions; the result is null if the list was never set.
     */
    public List<String> getActivityNameList() {
        return activityNameList;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    /**
     * Returned exactly as stored; nothing here checks that it is a well-formed URL or even
     * non-empty.
     */
    public String getCmmdtyUrl() {
        return cmmdtyUrl;
    }

    public String getDeliAble() {
        return deliAble;
    }

    /**
     * The time is a String in whatever format the source supplied; sorting or comparing times
     * requires the caller to parse it first and to handle null.
     */
    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDistChannel() {
        return distChannel;
    }

    /**
     * Display text kept apart from distChannel and never derived from it here, so it can be null
     * even when the channel code is set.
     */
    public String getDistChannelDesc() {
        return distChannelDesc;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceTypeDesc() {
        return invoiceTypeDesc;
    }

    /**
     * Returns the flag as a String, not a boolean, and callers decide which values mean show;
     * getPrice returns the price whatever this flag holds.
     */
    public String getIsShowPrice() {
        return isShowPrice;
    }

    public String getMobphoneNum() {
        return mobphoneNum;
    }

    /**
     * A String flag. The invoice type, head, content and taxpayer fields are stored independently
     * and are not cleared or checked against whatever value this flag holds.
     */
    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public String getOldChangeNewFlag() {
        return oldChangeNewFlag;
    }

    public String getOmsOrderItemNo() {
        return omsOrderItemNo;
    }

    public String getOrderItemBizType() {
        return orderItemBizType;
    }

    public String getOrderItemBizTypeDesc() {
        return orderItemBizTypeDesc;
    }

    /**
     * Raw status code only; the readable text comes from getOrderItemStatusDesc, which is filled
     * separately and may not match if only one of them was set.
     */
    public String getOrderItemStatus() {
        return orderItemStatus;
    }

    public String getOrderItemStatusDesc() {
        return orderItemStatusDesc;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    public String getOrderTypeMulti() {
        return orderTypeMulti;
    }

    public String getOuterCode() {
        return outerCode;
    }

    /**
     * Returns the stored list reference without copying, so changes made through it alter this
     * line's payment entries; the result is null if the list was never set.
     */
    public List<FDSOrderDetailPayItemList> getPayItemList() {
        return payItemList;
    }

    /**
     * Price as text, so arithmetic needs parsing first. For example, "12.50" and a saleQty of "2"
     * give 25.00 once both are parsed, while a null or non-numeric value fails at that parse, not
     * here.
     */
    public String getPrice() {
        return price;
    }

    public String getPurchaseOrderCode() {
        return purchaseOrderCode;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    /**
     * Quantity as text, for example "2". Callers that need a count must parse it and decide how to
     * treat null or blank values.
     */
    public String getSaleQty() {
        return saleQty;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderTel() {
        return senderTel;
    }

    public String getSuppliercode() {
        return suppliercode;
    }

    public String getTaxIfSend() {
        return taxIfSend;
    }

    public String getTaxpayerAddress() {
        return taxpayerAddress;
    }

    public String getTaxpayerMobileNum() {
        return taxpayerMobileNum;
    }

    public String getTaxpayerName() {
        return taxpayerName;
    }

    public String getTaxpayerPhoneNum() {
        return taxpayerPhoneNum;
    }

    public String getTmOrderFlag() {
        return tmOrderFlag;
    }

    public String getTmOrderFlagDesc() {
        return tmOrderFlagDesc;
    }

    /**
     * False for a new instance, since boolean fields default to false; only setChecked changes it.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here
     * and in toString.
     */
    public void setActivityNameList(List<String> activityNameList) {
        this.activityNameList = activityNameList;
    }

    /**
     * Only this method changes the selection state. Nothing in this class clears the flag on other
     * lines, so keeping a single selection across lines is up to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setCmmdtyUrl(String cmmdtyUrl) {
        this.cmmdtyUrl = cmmdtyUrl;
    }

    public void setDeliAble(String deliAble) {
        this.deliAble = deliAble;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDistChannel(String distChannel) {
        this.distChannel = distChannel;
    }

    public void setDistChannelDesc(String distChannelDesc) {
        this.distChannelDesc = distChannelDesc;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setHopeArrivalTime(String hopeArrivalTime) {
        this.hopeArrivalTime = hopeArrivalTime;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    /**
     * Leaves invoiceTypeDesc unchanged; set both when changing the type, or the displayed text
     * will describe the old code.
     */
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceTypeDesc(String invoiceTypeDesc) {
        this.invoiceTypeDesc = invoiceTypeDesc;
    }

    public void setIsShowPrice(String isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    public void setMobphoneNum(String mobphoneNum) {
        this.mobphoneNum = mobphoneNum;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }

    public void setOldChangeNewFlag(String oldChangeNewFlag) {
        this.oldChangeNewFlag = oldChangeNewFlag;
    }

    public void setOmsOrderItemNo(String omsOrderItemNo) {
        this.omsOrderItemNo = omsOrderItemNo;
    }

    public void setOrderItemBizType(String orderItemBizType) {
        this.orderItemBizType = orderItemBizType;
    }

    public void setOrderItemBizTypeDesc(String orderItemBizTypeDesc) {
        this.orderItemBizTypeDesc = orderItemBizTypeDesc;
    }

    /**
     * Leaves orderItemStatusDesc unchanged, so a status change followed by display without
     * updating the description shows the old text.
     */
    public void setOrderItemStatus(String orderItemStatus) {
        this.orderItemStatus = orderItemStatus;
    }

    public void setOrderItemStatusDesc(String orderItemStatusDesc) {
        this.orderItemStatusDesc = orderItemStatusDesc;
    }

    public void setOrderSourceType(String orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public void setOrderTypeMulti(String orderTypeMulti) {
        this.orderTypeMulti = orderTypeMulti;
    }

    public void setOuterCode(String outerCode) {
        this.outerCode = outerCode;
    }

    /**
     * Stores the given list reference, so the caller and this object share one list afterwards.
     */
    public void setPayItemList(List<FDSOrderDetailPayItemList> payItemList) {
        this.payItemList = payItemList;
    }

    /**
     * Stores the text with no format check, so values like "abc" or null are accepted and only
     * cause trouble later, when a caller parses them.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseOrderCode(String purchaseOrderCode) {
        this.purchaseOrderCode = purchaseOrderCode;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderTel(String senderTel) {
        this.senderTel = senderTel;
    }

    public void setSuppliercode(String suppliercode) {
        this.suppliercode = suppliercode;
    }

    public void setTaxIfSend(String taxIfSend) {
        this.taxIfSend = taxIfSend;
    }

    public void setTaxpayerAddress(String taxpayerAddress) {
        this.taxpayerAddress = taxpayerAddress;
    }

    public void setTaxpayerMobileNum(String taxpayerMobileNum) {
        this.taxpayerMobileNum = taxpayerMobileNum;
    }

    public void setTaxpayerName(String taxpayerName) {
        this.taxpayerName = taxpayerName;
    }

    public void setTaxpayerPhoneNum(String taxpayerPhoneNum) {
        this.taxpayerPhoneNum = taxpayerPhoneNum;
    }

    /**
     * tmOrderFlagDesc is not updated here; keep the pair in step as with the other code and
     * description fields.
     */
    public void setTmOrderFlag(String tmOrderFlag) {
        this.tmOrderFlag = tmOrderFlag;
    }

    public void setTmOrderFlagDesc(String tmOrderFlagDesc) {
        this.tmOrderFlagDesc = tmOrderFlagDesc;
    }

    /**
     * Renders every field in declaration order as name=value. String values sit inside single
     * quotes, so an unset price prints as price='null', which looks identical to the literal text
     * "null".
     */
    @Override
    public String toString() {
        // Lists print through their own toString without quotes, for example activityNameList=[a,
        // b], and a null list prints as activityNameList=null. The checked flag prints as true or
        // false.
        return "FDSOrderDetailLine{" +
                "orderItemBizType='" + orderItemBizType + '\'' +
                ", cmmdtyCode='" + cmmdtyCode + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", isShowPrice='" + isShowPrice + '\'' +
                ", price='" + price + '\'' +
                ", saleQty='" + saleQty + '\'' +
                ", omsOrderItemNo='" + omsOrderItemNo + '\'' +
                ", suppliercode='" + suppliercode + '\'' +
                ", distChannel='" + distChannel + '\'' +
                ", orderItemStatus='" + orderItemStatus + '\'' +
                ", tmOrderFlag='" + tmOrderFlag + '\'' +
                ", purchaseOrderCode='" + purchaseOrderCode + '\'' +
                ", receiveCode='" + receiveCode + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", mobphoneNum='" + mobphoneNum + '\'' +
                ", hopeArrivalTime='" + hopeArrivalTime + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", receiptTime='" + receiptTime + '\'' +
                ", needInvoiceFlag='" + needInvoiceFlag + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", invoiceHead='" + invoiceHead + '\'' +
                ", invoiceContent='" + invoiceContent + '\'' +
                ", taxpayerName='" + taxpayerName + '\'' +
                ", taxpayerPhoneNum='" + taxpayerPhoneNum + '\'' +
                ", taxpayerMobileNum='" + taxpayerMobileNum + '\'' +
                ", taxpayerAddress='" + taxpayerAddress + '\'' +
                ", taxIfSend='" + taxIfSend + '\'' +
                ", expressCompanyCode='" + expressCompanyCode + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", sender='" + sender + '\'' +
                ", senderTel='" + senderTel + '\'' +
                ", outerCode='" + outerCode + '\'' +
                ", expressCompanyName='" + expressCompanyName + '\'' +
                ", cmmdtyUrl='" + cmmdtyUrl + '\'' +
                ", orderItemStatusDesc='" + orderItemStatusDesc + '\'' +
                ", distChannelDesc='" + distChannelDesc + '\'' +
                ", orderItemBizTypeDesc='" + orderItemBizTypeDesc + '\'' +
                ", tmOrderFlagDesc='" + tmOrderFlagDesc + '\'' +
                ", invoiceTypeDesc='" + invoiceTypeDesc + '\'' +
                ", orderSourceType='" + orderSourceType + '\'' +
                ", activityNameList=" + activityNameList +
                ", payItemList=" + payItemList +
                ", deliAble='" + deliAble + '\'' +
                ", oldChangeNewFlag='" + oldChangeNewFlag + '\'' +
                ", orderTypeMulti='" + orderTypeMulti + '\'' +
                ", checked=" + checked +
                '}';
    }
}
