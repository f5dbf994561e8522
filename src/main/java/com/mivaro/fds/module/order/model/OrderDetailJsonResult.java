/*
 * Holds one order's detail data as plain mutable properties: order identity and timestamps, status
 * codes with their descriptions, buyer and seller remarks, invoice and recipient data, fees and
 * totals kept as text, several lists, and six int counters. Nothing is computed here. Each getter
 * returns the stored value as is and each setter overwrites it, so the code that fills the object
 * decides which fields carry data. The lists start as empty ArrayLists, so a freshly constructed
 * instance can be iterated without a null check until a setter replaces one. toString renders
 * every field into one string.
 */
package com.mivaro.fds.module.order.model;

import com.mivaro.msop.module.plug.trademanage.orderlist.result.EventCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询订单返回结果主类
 *
 */
public class OrderDetailJsonResult implements Serializable {
    /**
     * This and the other is/need flags are Strings, not booleans, so their values are whatever the
     * filling code writes; no check happens when they are set.
     */
    private String needInvoiceFlag;
    private String isShowdeclareflag;//是否需要提示供应商信息
    private String orderCode;
    /**
     * Like confirmTime, orderSaleTime, evalTime and delTime, this is stored as unparsed text with
     * no enforced format, so comparing or sorting times needs parsing by the caller.
     */
    private String ordertime;

    private String registerAddress;
    private String registerPhone;

    private String isCanModifyTransportFee;
    /**
     * Starts as an empty list, not null. getEventCollection hands out this same instance, so
     * adding to the returned list changes this object, while setEventCollection swaps the
     * reference outright, null included.
     */
    private List<EventCollection> eventCollection=new ArrayList<EventCollection>();//增值服务集合
    private String invoiceHead;// 发票抬头
    private String buyerOrdRemark;// 购买人订单备注
    private String needInvoiceFlagDesc;// 发票说明
    private String zipCode;// 邮政编码
    private String bank;// 开户银行
    /**
     * Stored as text, so this class does no arithmetic or validation on it; code that adds or
     * compares amounts must parse it and handle null or blank first.
     */
    private String totalPayMoney;// 总金额
    private String invoiceType;// 发票类型
    private String refunddesc;

    private String sellerOrdRemark;
    /**
     * payTypes, orderChannels and activityTypes each start empty and are shared by reference
     * through their getters, the same as eventCollection.
     */
    private List<String> payTypes=new ArrayList<String>();
    private String orderTotalStatusDesc;
    private String zfInfo;
    private String invoiceRecipientName;// 发票收票人

    /**
     * Zffee and Yhfee start with a capital letter, unlike most fields. Their setters therefore
     * assign without a this. prefix, because the lower-case parameter name does not shadow the
     * field, and toString prints the keys in this capitalised form.
     */
    private String Zffee;
    private String closeTabDesc;
    private String mobNum;
    private String colormarkflags;
    private List<String> orderChannels=new ArrayList<String>();
    private String invoiceRecipientAddress;
    private String yfbTotal;
    private String invoiceTypeDesc;
    private List<String> activityTypes=new ArrayList<String>();
    private String confirmTime;
    private String vatTaxpayerNumber;

    private String invoiceRecipientPhone;
    private String hwg;// 韩网关单号
    private String lpkTotal;
    private String phonenum;
    private String Yhfee;
    private String orderSaleTime;
    private String customerName;
    private String orderTotalStatus;
    private String evalTime;
    private String delTime;
    private String ordercomplaindesc;// 客服中心跳转链接

    private String supplierType;
    private String totalFreightFee;
    private String yhInfo;
    /**
     * One entry per line item, empty at construction. Java serialization of an instance also
     * serializes these elements, so it only succeeds if each OrderDetail in the list is
     * serializable. toString prints the list through List.toString, which calls each element's own
     * toString.
     */
    private List<OrderDetail> orderDetail=new ArrayList<OrderDetail>();
    private String customerAddress;
    private String account;// 账号
    private String closeTab;
    private String purchaseno;
    /**
     * The six int counters start at 0 and nothing here derives them from orderDetail. The filling
     * code must set each one, so a 0 can mean either no packages or a counter that was never set.
     */
    private int suningBSOrders=0;// 苏宁商城包裹数
    private int suningBSPackageNum=0;// 苏宁商城商品数
    private int hwzyOrders=0;// 韩网直邮包裹数
    private int CBSOrders=0;// 苏宁易购包裹数
    private int CBSPackageNum=0;// 苏宁易购商品数
    private int gnOrders=0;// 国内包裹数

    private String isContainsServiceItem;//是否包含第三方增值服务商品

    public String getAccount() {
        return account;
    }



    public List<String> getActivityTypes() {
        return activityTypes;
    }



    public String getBank() {
        return bank;
    }



    public String getBuyerOrdRemark() {
        return buyerOrdRemark;
    }



    public int getCBSOrders() {
        return CBSOrders;
    }



    public int getCBSPackageNum() {
        return CBSPackageNum;
    }



    public String getCloseTab() {
        return closeTab;
    }



    public String getCloseTabDesc() {
        return closeTabDesc;
    }



    public String getColormarkflags() {
        return colormarkflags;
    }



    public String getConfirmTime() {
        return confirmTime;
    }



    public String getCustomerAddress() {
        return customerAddress;
    }



    public String getCustomerName() {
        return customerName;
    }



    public String getDelTime() {
        return delTime;
    }



    public String getEvalTime() {
        return evalTime;
    }

    public List<EventCollection> getEventCollection() {
        return eventCollection;
    }

    public int getGnOrders() {
        return gnOrders;
    }



    public String getHwg() {
        return hwg;
    }



    public int getHwzyOrders() {
        return hwzyOrders;
    }



    public String getInvoiceHead() {
        return invoiceHead;
    }



    public String getInvoiceRecipientAddress() {
        return invoiceRecipientAddress;
    }



    public String getInvoiceRecipientName() {
        return invoiceRecipientName;
    }



    public String getInvoiceRecipientPhone() {
        return invoiceRecipientPhone;
    }



    public String getInvoiceType() {
        return invoiceType;
    }



    public String getInvoiceTypeDesc() {
        return invoiceTypeDesc;
    }



    public String getIsCanModifyTransportFee() {
        return isCanModifyTransportFee;
    }



    public String getIsContainsServiceItem() {
        return isContainsServiceItem;
    }



    public String getIsShowdeclareflag() {
        return isShowdeclareflag;
    }



    public String getLpkTotal() {
        return lpkTotal;
    }



    public String getMobNum() {
        return mobNum;
    }



    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }



    public String getNeedInvoiceFlagDesc() {
        return needInvoiceFlagDesc;
    }



    public List<String> getOrderChannels() {
        return orderChannels;
    }



    public String getOrderCode() {
        return orderCode;
    }



    /**
     * Returns the stored list itself, not a copy, so a caller that edits it edits this object.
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



    public String getOrdercomplaindesc() {
        return ordercomplaindesc;
    }



    public String getOrdertime() {
        return ordertime;
    }



    public List<String> getPayTypes() {
        return payTypes;
    }



    public String getPhonenum() {
        return phonenum;
    }



    public String getPurchaseno() {
        return purchaseno;
    }



    public String getRefunddesc() {
        return refunddesc;
    }



    public String getRegisterAddress() {
        return registerAddress;
    }



    public String getRegisterPhone() {
        return registerPhone;
    }



    public String getSellerOrdRemark() {
        return sellerOrdRemark;
    }



    public int getSuningBSOrders() {
        return suningBSOrders;
    }



    public int getSuningBSPackageNum() {
        return suningBSPackageNum;
    }



    public String getSupplierType() {
        return supplierType;
    }



    public String getTotalFreightFee() {
        return totalFreightFee;
    }



    public String getTotalPayMoney() {
        return totalPayMoney;
    }



    public String getVatTaxpayerNumber() {
        return vatTaxpayerNumber;
    }



    public String getYfbTotal() {
        return yfbTotal;
    }



    public String getYhInfo() {
        return yhInfo;
    }



    public String getYhfee() {
        return Yhfee;
    }



    public String getZfInfo() {
        return zfInfo;
    }



    public String getZffee() {
        return Zffee;
    }



    public String getZipCode() {
        return zipCode;
    }



    public void setAccount(String account) {
        this.account = account;
    }



    /**
     * Like every list setter here, this replaces the reference without copying; the caller's list
     * becomes shared with this object, and null is stored as given.
     */
    public void setActivityTypes(List<String> activityTypes) {
        this.activityTypes = activityTypes;
    }



    public void setBank(String bank) {
        this.bank = bank;
    }



    public void setBuyerOrdRemark(String buyerOrdRemark) {
        this.buyerOrdRemark = buyerOrdRemark;
    }



    /**
     * CBSOrders is capitalised, so the parameter cBSOrders differs in case and the assignment
     * needs no this. prefix; setCBSPackageNum below follows the same pattern.
     */
    public void setCBSOrders(int cBSOrders) {
        CBSOrders = cBSOrders;
    }



    public void setCBSPackageNum(int cBSPackageNum) {
        CBSPackageNum = cBSPackageNum;
    }



    public void setCloseTab(String closeTab) {
        this.closeTab = closeTab;
    }



    public void setCloseTabDesc(String closeTabDesc) {
        this.closeTabDesc = closeTabDesc;
    }



    public void setColormarkflags(String colormarkflags) {
        this.colormarkflags = colormarkflags;
    }



    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }



    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }



    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }



    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }



    public void setEvalTime(String evalTime) {
        this.evalTime = evalTime;
    }

    /**
     * Passing null here makes getEventCollection return null and toString print
     * eventCollection=null, undoing the empty-list default.
     */
    public void setEventCollection(List<EventCollection> eventCollection) {
        this.eventCollection = eventCollection;
    }

    public void setGnOrders(int gnOrders) {
        this.gnOrders = gnOrders;
    }



    public void setHwg(String hwg) {
        this.hwg = hwg;
    }



    public void setHwzyOrders(int hwzyOrders) {
        this.hwzyOrders = hwzyOrders;
    }



    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }



    public void setInvoiceRecipientAddress(String invoiceRecipientAddress) {
        this.invoiceRecipientAddress = invoiceRecipientAddress;
    }



    public void setInvoiceRecipientName(String invoiceRecipientName) {
        this.invoiceRecipientName = invoiceRecipientName;
    }



    public void setInvoiceRecipientPhone(String invoiceRecipientPhone) {
        this.invoiceRecipientPhone = invoiceRecipientPhone;
    }



    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }



    public void setInvoiceTypeDesc(String invoiceTypeDesc) {
        this.invoiceTypeDesc = invoiceTypeDesc;
    }



    public void setIsCanModifyTransportFee(String isCanModifyTransportFee) {
        this.isCanModifyTransportFee = isCanModifyTransportFee;
    }



    public void setIsContainsServiceItem(String isContainsServiceItem) {
        this.isContainsServiceItem = isContainsServiceItem;
    }



    public void setIsShowdeclareflag(String isShowdeclareflag) {
        this.isShowdeclareflag = isShowdeclareflag;
    }



    public void setLpkTotal(String lpkTotal) {
        this.lpkTotal = lpkTotal;
    }



    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }



    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }



    public void setNeedInvoiceFlagDesc(String needInvoiceFlagDesc) {
        this.needInvoiceFlagDesc = needInvoiceFlagDesc;
    }



    public void setOrderChannels(List<String> orderChannels) {
        this.orderChannels = orderChannels;
    }



    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }



    /**
     * Replacing the list drops the initial empty ArrayList; later reads see exactly the list
     * passed in, including any changes the caller makes to it afterwards.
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



    public void setOrdercomplaindesc(String ordercomplaindesc) {
        this.ordercomplaindesc = ordercomplaindesc;
    }



    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }



    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }



    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }



    public void setPurchaseno(String purchaseno) {
        this.purchaseno = purchaseno;
    }



    public void setRefunddesc(String refunddesc) {
        this.refunddesc = refunddesc;
    }



    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }



    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }



    public void setSellerOrdRemark(String sellerOrdRemark) {
        this.sellerOrdRemark = sellerOrdRemark;
    }



    public void setSuningBSOrders(int suningBSOrders) {
        this.suningBSOrders = suningBSOrders;
    }



    public void setSuningBSPackageNum(int suningBSPackageNum) {
        this.suningBSPackageNum = suningBSPackageNum;
    }



    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }



    public void setTotalFreightFee(String totalFreightFee) {
        this.totalFreightFee = totalFreightFee;
    }



    public void setTotalPayMoney(String totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }



    public void setVatTaxpayerNumber(String vatTaxpayerNumber) {
        this.vatTaxpayerNumber = vatTaxpayerNumber;
    }



    public void setYfbTotal(String yfbTotal) {
        this.yfbTotal = yfbTotal;
    }



    public void setYhInfo(String yhInfo) {
        this.yhInfo = yhInfo;
    }



    public void setYhfee(String yhfee) {
        Yhfee = yhfee;
    }



    public void setZfInfo(String zfInfo) {
        this.zfInfo = zfInfo;
    }



    public void setZffee(String zffee) {
        Zffee = zffee;
    }



    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }



    /**
     * Builds one line of the form OrderDetailJsonResult{name='value', ...} with the fields in
     * declaration order. String fields are wrapped in single quotes, while lists and ints are not.
     * For example, orderCode "A1" renders as orderCode='A1', a null orderCode as orderCode='null',
     * and gnOrders 2 as gnOrders=2. A newly added field only appears in the output if it is also
     * appended here.
     */
    @Override
	public String toString() {
		return "OrderDetailJsonResult{" +
				"needInvoiceFlag='" + needInvoiceFlag + '\'' +
				", isShowdeclareflag='" + isShowdeclareflag + '\'' +
				", orderCode='" + orderCode + '\'' +
				", ordertime='" + ordertime + '\'' +
				", registerAddress='" + registerAddress + '\'' +
				", registerPhone='" + registerPhone + '\'' +
				", isCanModifyTransportFee='" + isCanModifyTransportFee + '\'' +
				", eventCollection=" + eventCollection +
				", invoiceHead='" + invoiceHead + '\'' +
				", buyerOrdRemark='" + buyerOrdRemark + '\'' +
				", needInvoiceFlagDesc='" + needInvoiceFlagDesc + '\'' +
				", zipCode='" + zipCode + '\'' +
				", bank='" + bank + '\'' +
				", totalPayMoney='" + totalPayMoney + '\'' +
				", invoiceType='" + invoiceType + '\'' +
				", refunddesc='" + refunddesc + '\'' +
				", sellerOrdRemark='" + sellerOrdRemark + '\'' +
				", payTypes=" + payTypes +
				", orderTotalStatusDesc='" + orderTotalStatusDesc + '\'' +
				", zfInfo='" + zfInfo + '\'' +
				", invoiceRecipientName='" + invoiceRecipientName + '\'' +
				", Zffee='" + Zffee + '\'' +
				", closeTabDesc='" + closeTabDesc + '\'' +
				", mobNum='" + mobNum + '\'' +
				", colormarkflags='" + colormarkflags + '\'' +
				", orderChannels=" + orderChannels +
				", invoiceRecipientAddress='" + invoiceRecipientAddress + '\'' +
				", yfbTotal='" + yfbTotal + '\'' +
				", invoiceTypeDesc='" + invoiceTypeDesc + '\'' +
				", activityTypes=" + activityTypes +
				", confirmTime='" + confirmTime + '\'' +
				", vatTaxpayerNumber='" + vatTaxpayerNumber + '\'' +
				", invoiceRecipientPhone='" + invoiceRecipientPhone + '\'' +
				", hwg='" + hwg + '\'' +
				", lpkTotal='" + lpkTotal + '\'' +
				", phonenum='" + phonenum + '\'' +
				", Yhfee='" + Yhfee + '\'' +
				", orderSaleTime='" + orderSaleTime + '\'' +
				", customerName='" + customerName + '\'' +
				", orderTotalStatus='" + orderTotalStatus + '\'' +
				", evalTime='" + evalTime + '\'' +
				", delTime='" + delTime + '\'' +
				", ordercomplaindesc='" + ordercomplaindesc + '\'' +
				", supplierType='" + supplierType + '\'' +
				", totalFreightFee='" + totalFreightFee + '\'' +
				", yhInfo='" + yhInfo + '\'' +
				", orderDetail=" + orderDetail +
				", customerAddress='" + customerAddress + '\'' +
				", account='" + account + '\'' +
				", closeTab='" + closeTab + '\'' +
				", purchaseno='" + purchaseno + '\'' +
				", suningBSOrders=" + suningBSOrders +
				", suningBSPackageNum=" + suningBSPackageNum +
				", hwzyOrders=" + hwzyOrders +
				", CBSOrders=" + CBSOrders +
				", CBSPackageNum=" + CBSPackageNum +
				", gnOrders=" + gnOrders +
				", isContainsServiceItem='" + isContainsServiceItem + '\'' +
				'}';
	}
}
