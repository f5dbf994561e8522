/*
 * Holds the details of one order paid in phases: order and member data, consignee, sale and paid
 * totals, a privilege-deposit deduction, contract and receipt picture references, one commodity's
 * code, name, price and quantity, display flags, and a list of OrderPhasedPeriodBean entries for
 * the individual periods. Unlike the lump-sum result it carries a single commodity's fields
 * directly instead of an item list, and it does not extend BaseViewHolderItemBean. Every value is
 * a String passed through getters and setters without parsing or checks. Three fields use
 * @SerializedName keys that differ from their field names.
 */
package com.mivaro.o2o.module.order.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable; its periodList elements are OrderPhasedPeriodBean, which is
 * Serializable too, so default Java serialization of this object succeeds when the List
 * implementation itself is serializable.
 */
public class OrderPhasedPaymentDetailsResult implements Serializable {
    /** 订单号 */
    private String orderCode;
    /** 下单时间 */
    private String orderTime;
    /** 订单状态 */
    private String orderStatus;
    /** 会员姓名 */
    private String userName;
    /** 会员卡号 */
    @SerializedName("merberNo")
    private String memberNo;
    /** 收货人姓名 */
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
    /** 销售总额 */
    private String saleTotalAmount;
    /** 销售合计金额 */
    private String orderTotalAmount;
    /** 已付金额 */
    private String totalPayAmount;
    /** 订单中优惠现金订单号 */
    private String privilegeDepositOrderNo;
    /** 优惠现金抵扣金额 */
    private String privilegeDepositDeductibleMoney;
    /** 优惠现金申请金额 */
    private String privilegeDepositOrderMoney;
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

    /** 商品行号 */
    private String orderItemId;
    /** 商品状态 */
    private String orderItemStatus;
    /** 商品编码 */
    private String cmmdtyCode;
    /** 商品名称 */
    private String cmmdtyName;
    /** 商品跳转url */
    private String cmmdtyUrl;
    /** 商品单价 */
    private String price;
    /** 商品数量 */
    private String saleQty;
    /** 商品特征1 */
    private String commodityFeature1;
    /** 商品特征2 */
    private String commodityFeature2;

    /**
     * 是否显示商户代付
     */
    private String isShowMerchantPay;

    /**
     * 是否展示时间修改按钮
     */
    private String isShowModifyTime;

    /**
     * 是否展示金额修改按钮
     */
    private String isShowModifyPrice;

    /**
     * 是否展示修改记录按钮
     */
    private String isShowModifyPriceRecord;


    /**
     * oms订单号
     */
    private String omsOrderId;
    /**
     * b2c订单号
     */
    private String b2cOrderItemId;

    /**
     * Per-period breakdown, kept in the order received since nothing here sorts it by periodNo;
     * null when never set or absent from the parsed data.
     */
    private List<OrderPhasedPeriodBean> periodList;

    /**
     * No initializers run, so every field, periodList included, is null until set.
     */
    public OrderPhasedPaymentDetailsResult(){
    }

    public String getAddress() {
        return address;
    }

    /**
     * This identifier and omsOrderId are stored independently; neither is derived from orderCode,
     * orderItemId or each other.
     */
    public String getB2cOrderItemId() {
        return b2cOrderItemId;
    }

    /**
     * The field name doubles as the JSON key cmmdtyCode, which is also the key
     * OrderLumpSumPaymentDetailsResult maps to its commodityCode field; renaming this field would
     * change the key read here.
     */
    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getCmmdtyUrl() {
        return cmmdtyUrl;
    }

    public String getColorMarkFlags() {
        return colorMarkFlags;
    }

    /**
     * Two feature slots with fixed names and no list behind them, so a third feature needs a new
     * field, accessor pair and toString entry.
     */
    public String getCommodityFeature1() {
        return commodityFeature1;
    }

    public String getCommodityFeature2() {
        return commodityFeature2;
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

    public String getInvoicePicObjectId() {
        return invoicePicObjectId;
    }

    public String getInvoicePicUrl() {
        return invoicePicUrl;
    }

    public String getIsShowMerchantPay() {
        return isShowMerchantPay;
    }

    /**
     * The same four show flags also exist on each OrderPhasedPeriodBean; this class neither
     * combines nor reconciles the order-level values with the per-period ones, so callers choose
     * which level to read.
     */
    public String getIsShowModifyPrice() {
        return isShowModifyPrice;
    }

    public String getIsShowModifyPriceRecord() {
        return isShowModifyPriceRecord;
    }

    public String getIsShowModifyTime() {
        return isShowModifyTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getMemoInformation() {
        return memoInformation;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOrderItemStatus() {
        return orderItemStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * saleTotalAmount and orderTotalAmount are separate Strings; no relation between them, or to
     * totalPayAmount, is computed or checked here.
     */
    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    /**
     * Returns the stored list itself, so edits through it change this object's periods.
     */
    public List<OrderPhasedPeriodBean> getPeriodList() {
        return periodList;
    }

    /**
     * Unit price and saleQty are kept as Strings and never multiplied here; this class computes no
     * line total from them.
     */
    public String getPrice() {
        return price;
    }

    /**
     * The deposit order number, the requested amount and the deducted amount are stored side by
     * side; nothing here compares the deducted amount with the requested one.
     */
    public String getPrivilegeDepositDeductibleMoney() {
        return privilegeDepositDeductibleMoney;
    }

    public String getPrivilegeDepositOrderMoney() {
        return privilegeDepositOrderMoney;
    }

    public String getPrivilegeDepositOrderNo() {
        return privilegeDepositOrderNo;
    }

    public String getReceiveCustomerName() {
        return receiveCustomerName;
    }

    public String getReceiveMobPhoneNum() {
        return receiveMobPhoneNum;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public String getSaleTotalAmount() {
        return saleTotalAmount;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setB2cOrderItemId(String b2cOrderItemId) {
        this.b2cOrderItemId = b2cOrderItemId;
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

    public void setColorMarkFlags(String colorMarkFlags) {
        this.colorMarkFlags = colorMarkFlags;
    }

    public void setCommodityFeature1(String commodityFeature1) {
        this.commodityFeature1 = commodityFeature1;
    }

    public void setCommodityFeature2(String commodityFeature2) {
        this.commodityFeature2 = commodityFeature2;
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

    public void setInvoicePicObjectId(String invoicePicObjectId) {
        this.invoicePicObjectId = invoicePicObjectId;
    }

    public void setInvoicePicUrl(String invoicePicUrl) {
        this.invoicePicUrl = invoicePicUrl;
    }

    public void setIsShowMerchantPay(String isShowMerchantPay) {
        this.isShowMerchantPay = isShowMerchantPay;
    }

    public void setIsShowModifyPrice(String isShowModifyPrice) {
        this.isShowModifyPrice = isShowModifyPrice;
    }

    public void setIsShowModifyPriceRecord(String isShowModifyPriceRecord) {
        this.isShowModifyPriceRecord = isShowModifyPriceRecord;
    }

    public void setIsShowModifyTime(String isShowModifyTime) {
        this.isShowModifyTime = isShowModifyTime;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setMemoInformation(String memoInformation) {
        this.memoInformation = memoInformation;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderItemStatus(String orderItemStatus) {
        this.orderItemStatus = orderItemStatus;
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

    /**
     * Keeps the caller's reference without copying; after null is passed, toString prints
     * periodList=null.
     */
    public void setPeriodList(List<OrderPhasedPeriodBean> periodList) {
        this.periodList = periodList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrivilegeDepositDeductibleMoney(String privilegeDepositDeductibleMoney) {
        this.privilegeDepositDeductibleMoney = privilegeDepositDeductibleMoney;
    }

    public void setPrivilegeDepositOrderMoney(String privilegeDepositOrderMoney) {
        this.privilegeDepositOrderMoney = privilegeDepositOrderMoney;
    }

    public void setPrivilegeDepositOrderNo(String privilegeDepositOrderNo) {
        this.privilegeDepositOrderNo = privilegeDepositOrderNo;
    }

    public void setReceiveCustomerName(String receiveCustomerName) {
        this.receiveCustomerName = receiveCustomerName;
    }

    public void setReceiveMobPhoneNum(String receiveMobPhoneNum) {
        this.receiveMobPhoneNum = receiveMobPhoneNum;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public void setSaleTotalAmount(String saleTotalAmount) {
        this.saleTotalAmount = saleTotalAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Concatenates every field, showing a null String as 'null' and rendering periodList
        // through each OrderPhasedPeriodBean's toString, so the period text nests inside the order
        // text. Entries follow this chain rather than declaration order, e.g. the show flags
        // appear as merchant pay, modify price, modify price record, modify time.
        return "OrderPhasedPaymentDetailsResult{" +
                "orderCode='" + orderCode + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", userName='" + userName + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", receiveCustomerName='" + receiveCustomerName + '\'' +
                ", receiveMobPhoneNum='" + receiveMobPhoneNum + '\'' +
                ", address='" + address + '\'' +
                ", colorMarkFlags='" + colorMarkFlags + '\'' +
                ", memoInformation='" + memoInformation + '\'' +
                ", saleTotalAmount='" + saleTotalAmount + '\'' +
                ", orderTotalAmount='" + orderTotalAmount + '\'' +
                ", totalPayAmount='" + totalPayAmount + '\'' +
                ", privilegeDepositOrderNo='" + privilegeDepositOrderNo + '\'' +
                ", privilegeDepositDeductibleMoney='" + privilegeDepositDeductibleMoney + '\'' +
                ", privilegeDepositOrderMoney='" + privilegeDepositOrderMoney + '\'' +
                ", contractTime='" + contractTime + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", contractPicUrl='" + contractPicUrl + '\'' +
                ", contractPicObjectId='" + contractPicObjectId + '\'' +
                ", invoicePicUrl='" + invoicePicUrl + '\'' +
                ", invoicePicObjectId='" + invoicePicObjectId + '\'' +
                ", orderItemId='" + orderItemId + '\'' +
                ", orderItemStatus='" + orderItemStatus + '\'' +
                ", cmmdtyCode='" + cmmdtyCode + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", cmmdtyUrl='" + cmmdtyUrl + '\'' +
                ", price='" + price + '\'' +
                ", saleQty='" + saleQty + '\'' +
                ", commodityFeature1='" + commodityFeature1 + '\'' +
                ", commodityFeature2='" + commodityFeature2 + '\'' +
                ", isShowMerchantPay='" + isShowMerchantPay + '\'' +
                ", isShowModifyPrice='" + isShowModifyPrice + '\'' +
                ", isShowModifyPriceRecord='" + isShowModifyPriceRecord + '\'' +
                ", isShowModifyTime='" + isShowModifyTime + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                ", b2cOrderItemId='" + b2cOrderItemId + '\'' +
                ", periodList=" + periodList +
                '}';
    }
}
