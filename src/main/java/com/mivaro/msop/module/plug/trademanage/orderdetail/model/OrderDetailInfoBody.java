/*
 * Holds one order's detail as plain mutable properties: status, dates, recipient, remarks,
 * invoice, amounts, payment types and per-source order counts. Nothing is computed or checked
 * here. Each setter stores its argument and each getter returns the stored value unchanged, so
 * every field stays null, or 0 for the int counters, until a caller or a deserializer fills it.
 * Amounts and times are kept as strings, so any parsing, arithmetic or formatting happens in the
 * code that reads them. toString joins most fields into one line.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfoBody implements Serializable {

    //订单状态
    private String supplierType;
    /**
     * Kept only as display text; no code here maps it to or from a status code, so a changed
     * wording reaches the screen unchanged.
     */
    private String orderTotalStatusDesc;
    private String orderCode;
    private String b2cOrderItemId;
    private String purchaseno;

    //订单日期
    private String ordertime;
    /**
     * All the time fields are plain strings with no format enforced, so comparing or sorting them
     * depends on whatever format the source supplied.
     */
    private String orderSaleTime;
    private String delTime;
    private String confirmTime;
    private String evalTime;

    //收货人信息
    private String customerName;
    private String mobNum;

    /**
     * Address and zip code are independent strings; nothing checks that the zip belongs to the
     * address or that either is non-empty.
     */
    private String customerAddress;
    private String zipCode;
    /**
     * A second set of recipient name, phone and address stored next to the plain ones; the two
     * sets are independent and nothing here copies one into the other or chooses between them.
     */
    private String customerNameT;
    private String mobNumT;
    private String customerAddressT;

    /**
     * Buyer and seller remarks are separate fields, and colormarkflags sits between them as free
     * text with no parsing here.
     */
    private String buyerOrdRemark;
    private String colormarkflags;
    private String sellerOrdRemark;
    //增票信息
    private InvoiceInfoBody invoiceInfoBody;
    /**
     * Amount-like values from here down are text, so a blank or non-numeric value is stored as is;
     * readers must parse them and handle null before doing any sum.
     */
    private String yhInfo;
    private String yfbTotal;

    private String lpkTotal;
    private String allTotalAmount;
    private String totalPayMoney;
    private String totalFreightFee;
    /**
     * The list reference is stored and returned as given, so changes made through the setter's
     * argument or the getter's result show up on both sides; it is null, not empty, until set.
     */
    private List<String> payTypes;

    private String b2citemno;
    //订单来源
    private int suningBSOrders = 0;//BS订单
    /**
     * Every int counter starts at 0, so an unset counter reads as zero rather than null; package
     * counts sit beside order counts and nothing keeps the two consistent.
     */
    private int suningBSPackageNum = 0;
    private int hwzyOrders = 0;//跨境订单（直供订单）
    private int CBSOrders = 0;//跨境订单（CBS）
    private int CBSPackageNum = 0;//跨境订单（CBS）
    private int gnOrders = 0;//国内订单

    private String sumDonationAmt;
    /**
     * A string rather than a boolean, so its yes/no encoding is whatever the setter receives and
     * callers must compare the text themselves.
     */
    private String isDonationOrder;
    private String memNo;
    private String loansAmount;
    private String hwg;


    /**
     * None of the accessors validate or convert, so a getter may return null for any object field.
     */
    public String getAllTotalAmount() {
        return allTotalAmount;
    }

    public String getB2cOrderItemId() {
        return b2cOrderItemId;
    }

    public String getB2citemno() {
        return b2citemno;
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

    public String getColormarkflags() {
        return colormarkflags;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerAddressT() {
        return customerAddressT;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNameT() {
        return customerNameT;
    }

    public String getDelTime() {
        return delTime;
    }

    public String getEvalTime() {
        return evalTime;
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

    /**
     * Returns the stored invoice object itself, so a caller that edits it changes this order's
     * invoice too.
     */
    public InvoiceInfoBody getInvoiceInfoBody() {
        return invoiceInfoBody;
    }

    public String getIsDonationOrder() {
        return isDonationOrder;
    }

    public String getLoansAmount() {
        return loansAmount;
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

    public String getMobNumT() {
        return mobNumT;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderSaleTime() {
        return orderSaleTime;
    }

    public String getOrderTotalStatusDesc() {
        return orderTotalStatusDesc;
    }

    public String getOrdertime() {
        return ordertime;
    }

    /**
     * Returns the live list, not a copy, and may return null.
     */
    public List<String> getPayTypes() {
        return payTypes;
    }

    public String getPurchaseno() {
        return purchaseno;
    }

    public String getSellerOrdRemark() {
        return sellerOrdRemark;
    }

    public String getSumDonationAmt() {
        return sumDonationAmt;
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

    public String getYfbTotal() {
        return yfbTotal;
    }

    public String getYhInfo() {
        return yhInfo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAllTotalAmount(String allTotalAmount) {
        this.allTotalAmount = allTotalAmount;
    }

    public void setB2cOrderItemId(String b2cOrderItemId) {
        this.b2cOrderItemId = b2cOrderItemId;
    }

    public void setB2citemno(String b2citemno) {
        this.b2citemno = b2citemno;
    }

    public void setBuyerOrdRemark(String buyerOrdRemark) {
        this.buyerOrdRemark = buyerOrdRemark;
    }

    /**
     * Accepts any int, including negatives; no range is enforced on this or the other counters.
     */
    public void setCBSOrders(int CBSOrders) {
        this.CBSOrders = CBSOrders;
    }

    public void setCBSPackageNum(int CBSPackageNum) {
        this.CBSPackageNum = CBSPackageNum;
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

    public void setCustomerAddressT(String customerAddressT) {
        this.customerAddressT = customerAddressT;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNameT(String customerNameT) {
        this.customerNameT = customerNameT;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public void setEvalTime(String evalTime) {
        this.evalTime = evalTime;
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

    /**
     * Java serialization of this order also writes this nested object and the payTypes list, so
     * both must be serializable whenever they are non-null.
     */
    public void setInvoiceInfoBody(InvoiceInfoBody invoiceInfoBody) {
        this.invoiceInfoBody = invoiceInfoBody;
    }

    public void setIsDonationOrder(String isDonationOrder) {
        this.isDonationOrder = isDonationOrder;
    }

    public void setLoansAmount(String loansAmount) {
        this.loansAmount = loansAmount;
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

    public void setMobNumT(String mobNumT) {
        this.mobNumT = mobNumT;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderSaleTime(String orderSaleTime) {
        this.orderSaleTime = orderSaleTime;
    }

    public void setOrderTotalStatusDesc(String orderTotalStatusDesc) {
        this.orderTotalStatusDesc = orderTotalStatusDesc;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    /**
     * Keeps the caller's list rather than copying it, so later edits to that list change this
     * order's payment types.
     */
    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }

    public void setPurchaseno(String purchaseno) {
        this.purchaseno = purchaseno;
    }

    public void setSellerOrdRemark(String sellerOrdRemark) {
        this.sellerOrdRemark = sellerOrdRemark;
    }

    public void setSumDonationAmt(String sumDonationAmt) {
        this.sumDonationAmt = sumDonationAmt;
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

    public void setYfbTotal(String yfbTotal) {
        this.yfbTotal = yfbTotal;
    }

    public void setYhInfo(String yhInfo) {
        this.yhInfo = yhInfo;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        return "OrderDetailInfoBody{" +
                "supplierType='" + supplierType + '\'' +
                ", orderTotalStatusDesc='" + orderTotalStatusDesc + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", b2cOrderItemId='" + b2cOrderItemId + '\'' +
                ", purchaseno='" + purchaseno + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", orderSaleTime='" + orderSaleTime + '\'' +
                ", delTime='" + delTime + '\'' +
                ", confirmTime='" + confirmTime + '\'' +
                ", evalTime='" + evalTime + '\'' +
                ", customerName='" + customerName + '\'' +
                ", mobNum='" + mobNum + '\'' +
                ", customerAddress='" + customerAddress + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", buyerOrdRemark='" + buyerOrdRemark + '\'' +
                ", colormarkflags='" + colormarkflags + '\'' +
                ", sellerOrdRemark='" + sellerOrdRemark + '\'' +
                ", invoiceInfoBody=" + invoiceInfoBody +
                ", yhInfo='" + yhInfo + '\'' +
                ", yfbTotal='" + yfbTotal + '\'' +
                ", lpkTotal='" + lpkTotal + '\'' +
                ", allTotalAmount='" + allTotalAmount + '\'' +
                ", totalPayMoney='" + totalPayMoney + '\'' +
                ", totalFreightFee='" + totalFreightFee + '\'' +
                ", payTypes=" + payTypes +
                ", b2citemno='" + b2citemno + '\'' +
                ", suningBSOrders=" + suningBSOrders +
                ", suningBSPackageNum=" + suningBSPackageNum +
                ", hwzyOrders=" + hwzyOrders +
                ", CBSOrders=" + CBSOrders +
                ", CBSPackageNum=" + CBSPackageNum +
                ", gnOrders=" + gnOrders +
                ", sumDonationAmt='" + sumDonationAmt + '\'' +
                ", isDonationOrder='" + isDonationOrder + '\'' +
                ", memNo='" + memNo + '\'' +
                ", loansAmount='" + loansAmount + '\'' +
                ", hwg='" + hwg + '\'' +
                '}';
    }
}
