/*
 * Carries one order-detail result as a mutable, Serializable bean: a producer fills it through the
 * setters and consumers read it back through the getters. No method validates, converts or derives
 * a value, and no call order is required. Most fields are Strings, including flags, times and
 * amounts, so their format is whatever the producer stored. Six list fields start as empty
 * ArrayLists while couponRuleIdList starts as null, and six int counters start at 0. toString
 * renders every value for logging or debugging.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.result;

import com.mivaro.msop.module.plug.trademanage.orderlist.result.EventCollection;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdBean;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OperateButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives the stream version from the class's shape;
 * adding, removing or retyping a field changes that version, and data serialized before the change
 * then fails to deserialize. Default serialization of a filled instance also needs every element
 * in its lists (EventCollection, OperateButton, OrderDetail, CouponRuleIdBean) to be serializable,
 * or writing throws NotSerializableException.
 */
public class OrderDetailJsonResult implements Serializable {
    /**
     * Flags here are plain Strings, so any text is accepted, including null. Nothing keeps a code
     * field in step with its ...Desc partner: setting needInvoiceFlag leaves needInvoiceFlagDesc
     * as it was, so a caller must set both.
     */
    private String needInvoiceFlag;
    private String isShowdeclareflag;
    private String orderCode;
    /**
     * Times such as ordertime, confirmTime, evalTime, delTime and orderSaleTime are kept as
     * unparsed text, so a value comes back exactly as it was set and no format is enforced.
     */
    private String ordertime;
    private String memNo;
    private String registerAddress;
    private String registerPhone;
    private String isClose;//是否可取消
    /**
     * Starts as an empty ArrayList, so a fresh instance's getter returns an empty list and not
     * null. The setter replaces the reference, so passing null brings null back and later readers
     * must handle it.
     */
    private List<EventCollection> eventCollection = new ArrayList<>();
    /**
     * Same start and replace-on-set rule as eventCollection.
     */
    private List<OperateButton> operateButton = new ArrayList<>();
    private String invoiceHead;
    private String buyerOrdRemark;
    //发票类型描述
    private String needInvoiceFlagDesc;
    private String zipCode;
    private String bank;
    /**
     * Amounts such as totalPayMoney, totalFreightFee and sumDonationAmt are held as text with no
     * parsing or rounding, so "12.50" comes back as "12.50"; any arithmetic needs parsing by the
     * caller.
     */
    private String totalPayMoney;
    /**
     * invoiceType and invoiceTypeDesc are independent fields; setInvoiceType does not touch
     * invoiceTypeDesc.
     */
    private String invoiceType;
    private String refunddesc;
    private String sellerOrdRemark;
    /**
     * Same empty-list start and replace-on-set rule as eventCollection.
     */
    private List<String> payTypes = new ArrayList<>();
    private String orderTotalStatusDesc;
    private String zfInfo;
    private String invoiceRecipientName;
    /**
     * The capitalised field name does not match its accessors getZffee and setZffee. JavaBeans
     * decapitalization turns getZffee into the property zffee, so tools that read accessors see
     * zffee while tools that read fields see Zffee.
     */
    private String Zffee;
    private String closeTabDesc;
    private String mobNum;
    private String colormarkflags;

    /**
     * Same empty-list start and replace-on-set rule as eventCollection.
     */
    private List<String> orderChannels = new ArrayList<>();

    private String invoiceRecipientAddress;
    private String yfbTotal;
    //发票类型
    private String invoiceTypeDesc;
    /**
     * Same empty-list start and replace-on-set rule as eventCollection.
     */
    private List<String> activityTypes = new ArrayList<>();

    private String confirmTime;
    private String vatTaxpayerNumber;
    private String invoiceRecipientPhone;
    private String hwg;
    private String lpkTotal;
    private String phonenum;
    /**
     * Same capitalisation split as Zffee: the accessor property is yhfee and the field is Yhfee.
     */
    private String Yhfee;
    private String orderSaleTime;
    private String customerName;
    /**
     * orderTotalStatus and orderTotalStatusDesc are set separately, and nothing here checks that
     * one matches the other.
     */
    private String orderTotalStatus;
    private String evalTime;
    private String delTime;
    private String ordercomplaindesc;
    private String supplierType;
    private String totalFreightFee;
    private String yhInfo;
    /**
     * Same empty-list start and replace-on-set rule as eventCollection. OrderDetail is not
     * imported, so Java resolves it from this package.
     */
    private List<OrderDetail> orderDetail = new ArrayList<>();
    private String customerAddress;
    private String account;
    private String closeTab;
    private String purchaseno;
    /**
     * The six int counters start at 0 and, being primitives, can never be null. No method adds to
     * them or checks them against the lists, so each holds only what its setter last received.
     */
    private int suningBSOrders = 0;
    private int suningBSPackageNum = 0;
    private int hwzyOrders = 0;
    /**
     * Accessors getCBSOrders and setCBSOrders keep both leading capitals. JavaBeans
     * decapitalization leaves a name that starts with two capitals unchanged, so the accessor
     * property is CBSOrders and not cBSOrders; the same holds for CBSPackageNum.
     */
    private int CBSOrders = 0;
    private int CBSPackageNum = 0;
    private int gnOrders = 0;
    private String isContainsServiceItem;

    /**
     * Because this flag is a String and not a boolean, its getter is getIsContainsServiceItem and
     * the bean property keeps the prefix as isContainsServiceItem. The same holds for every
     * is-prefixed flag in the class.
     */
    public String getIsContainsServiceItem() {
        return isContainsServiceItem;
    }

    public void setIsContainsServiceItem(String isContainsServiceItem) {
        this.isContainsServiceItem = isContainsServiceItem;
    }

    /**
     * Reads isCanModifyRevAddress, declared just below; where a field sits in the class body does
     * not affect access from methods.
     */
    public String getIsCanModifyRevAddress() {
        return isCanModifyRevAddress;
    }

    public void setIsCanModifyRevAddress(String isCanModifyRevAddress) {
        this.isCanModifyRevAddress = isCanModifyRevAddress;
    }
    private String isCanModifyRevAddress;

    private String showRemindpay;

    public String getIsCanModifyTransportFee() {
        return isCanModifyTransportFee;
    }

    private String isCanModifyTransportFee;

    private String isShowLogisDetail;

    public String getIsShowLogisDetail() {
        return isShowLogisDetail;
    }

    public void setIsShowLogisDetail(String isShowLogisDetail) {
        this.isShowLogisDetail = isShowLogisDetail;
    }

    public void setIsCanModifyTransportFee(String isCanModifyTransportFee) {
        this.isCanModifyTransportFee = isCanModifyTransportFee;
    }

    public String getShowRemindpay() {
        return showRemindpay;
    }

    public void setShowRemindpay(String showRemindpay) {
        this.showRemindpay = showRemindpay;
    }

    private String sumDonationAmt;//订单中所有慈善商品的实际支付金额

    public String getIsDonationOrder() {
        return isDonationOrder;
    }

    public void setIsDonationOrder(String isDonationOrder) {
        this.isDonationOrder = isDonationOrder;
    }

    public String getSumDonationAmt() {
        return sumDonationAmt;
    }

    public void setSumDonationAmt(String sumDonationAmt) {
        this.sumDonationAmt = sumDonationAmt;
    }

    private String isDonationOrder;//是否是慈善专项订单（包括只有慈善专项的商品的订单）

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    /**
     * Filled only by setNowDate; nothing here reads the clock, so it stays null until set.
     */
    private String nowDate; //当前日期
    public String getOverYearCdTime() {
        return overYearCdTime;
    }

    public void setOverYearCdTime(String overYearCdTime) {
        this.overYearCdTime = overYearCdTime;
    }

    /**
     * No method here compares this with nowDate; both are plain text.
     */
    private String overYearCdTime; //可售后时间

    /**
     * Unlike the other list getters, this returns null on a fresh instance because
     * couponRuleIdList has no initializer, so callers must check before iterating.
     */
    public List<CouponRuleIdBean> getCouponRuleIdList() {
        return couponRuleIdList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setCouponRuleIdList(List<CouponRuleIdBean> couponRuleIdList) {
        this.couponRuleIdList = couponRuleIdList;
    }

    private List<CouponRuleIdBean> couponRuleIdList; //优惠券生效规则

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

    /**
     * Returns the stored list itself, so adding to it changes this object. That works on the
     * default ArrayList, but a list passed through setEventCollection may be unmodifiable, and
     * then add throws UnsupportedOperationException.
     */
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

    public String getIsClose() {
        return isClose;
    }

    public String getLpkTotal() {
        return lpkTotal;
    }

    public String getMemNo() {
        return memNo;
    }

    public String getMobNum() {
        return mobNum;
    }

    public List<OperateButton> getOperateButton() {
        return operateButton;
    }
    public List<String> getOrderChannels() {
        return orderChannels;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Returns the live list, the same one toString renders; a caller that edits it changes this
     * result in place.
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
     * Replaces the reference without copying; passing null makes getActivityTypes return null from
     * then on.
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

    public void setCBSOrders(int CBSOrders) {
        this.CBSOrders = CBSOrders;
    }

    public void setCBSPackageNum(int CBSPackageNum) {
        this.CBSPackageNum = CBSPackageNum;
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
     * Replaces the default empty list; the argument is stored as given, not copied.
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

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setLpkTotal(String lpkTotal) {
        this.lpkTotal = lpkTotal;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public void setOperateButton(List<OperateButton> operateButton) {
        this.operateButton = operateButton;
    }

    public void setOrderChannels(List<String> orderChannels) {
        this.orderChannels = orderChannels;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits the caller makes to that list
     * show through getOrderDetail and toString.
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

    /**
     * Replaces the reference without copying; passing null makes getPayTypes return null.
     */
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

    /**
     * Assigns without this because the parameter yhfee differs in case from the field Yhfee.
     * Renaming the parameter to Yhfee would turn the line into a self-assignment and leave the
     * field unchanged.
     */
    public void setYhfee(String yhfee) {
        Yhfee = yhfee;
    }

    public void setZfInfo(String zfInfo) {
        this.zfInfo = zfInfo;
    }

    /**
     * Same case-based assignment as setYhfee: the parameter zffee and the field Zffee must keep
     * different spellings.
     */
    public void setZffee(String zffee) {
        Zffee = zffee;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }

    /**
     * The T-suffixed fields are separate from mobNum, customerName and customerAddress; setting
     * one leaves the other unchanged.
     */
    public String getMobNumT() {
        return mobNumT;
    }

    public void setMobNumT(String mobNumT) {
        this.mobNumT = mobNumT;
    }

    public String getCustomerNameT() {
        return customerNameT;
    }

    public void setCustomerNameT(String customerNameT) {
        this.customerNameT = customerNameT;
    }

    public String getCustomerAddressT() {
        return customerAddressT;
    }

    public void setCustomerAddressT(String customerAddressT) {
        this.customerAddressT = customerAddressT;
    }
    /**
     * Declared after their accessors, which works because field position in a class body does not
     * limit access from methods.
     */
    private String mobNumT;
    private String customerNameT;
    private String customerAddressT;
    public String getNeedInvoiceFlagDesc() {
        return needInvoiceFlagDesc;
    }

    public void setNeedInvoiceFlagDesc(String needInvoiceFlagDesc) {
        this.needInvoiceFlagDesc = needInvoiceFlagDesc;
    }

    public String getIsShowdeclareflag() {
        return isShowdeclareflag;
    }
    public void setIsShowdeclareflag(String isShowdeclareflag) {
        this.isShowdeclareflag = isShowdeclareflag;
    }

    /**
     * Builds the text by concatenation in a fixed field order. String fields are wrapped in single
     * quotes, and a null String prints as 'null', which reads the same as the literal text null:
     * an unset orderCode gives orderCode='null'. Ints and lists are unquoted, and each list prints
     * through its own toString, so a default list shows [], an unset couponRuleIdList shows null,
     * and element text comes from each element class's own toString.
     */
    @Override
    public String toString() {
        return "OrderDetailJsonResult{" +
                "needInvoiceFlag='" + needInvoiceFlag + '\'' +
                ", isShowdeclareflag='" + isShowdeclareflag + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", memNo='" + memNo + '\'' +
                ", registerAddress='" + registerAddress + '\'' +
                ", registerPhone='" + registerPhone + '\'' +
                ", isClose='" + isClose + '\'' +
                ", eventCollection=" + eventCollection +
                ", operateButton=" + operateButton +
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
                ", isCanModifyRevAddress='" + isCanModifyRevAddress + '\'' +
                ", showRemindpay='" + showRemindpay + '\'' +
                ", isCanModifyTransportFee='" + isCanModifyTransportFee + '\'' +
                ", isShowLogisDetail='" + isShowLogisDetail + '\'' +
                ", sumDonationAmt='" + sumDonationAmt + '\'' +
                ", isDonationOrder='" + isDonationOrder + '\'' +
                ", nowDate='" + nowDate + '\'' +
                ", overYearCdTime='" + overYearCdTime + '\'' +
                ", couponRuleIdList=" + couponRuleIdList +
                '}';
    }
}
