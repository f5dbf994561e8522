/*
 * Holds the order-level summary as a mutable, serializable bean: status, key times, customer
 * contact, buyer and seller remarks, a nested invoice object, money totals kept as strings, a
 * payment-type list and six integer counters. The constructor sets the counters to zero; every
 * other field is null until its setter runs. Unlike the line-level bean, payTypes has no default
 * list, so it reads as null until set. toString renders every field, including the nested invoice
 * through its own toString.
 */
package com.mivaro.fds.module.order.model;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.InvoiceInfoBody;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfoBody implements Serializable{
	
	private String supplierType,orderTotalStatusDesc,orderCode,b2cOrderItemId,purchaseno;
	
	/**
	 * The time fields are plain strings with no format enforced here; each getter returns exactly
	 * the text that was set.
	 */
	private String ordertime,orderSaleTime,delTime,confirmTime,evalTime,customerName,mobNum,customerAddress,zipCode;
	
	private String buyerOrdRemark,colormarkflags,sellerOrdRemark;
	
	/**
	 * Null until setInvoiceInfoBody runs; the getter hands back the same object, so changes made
	 * through it are visible here.
	 */
	private InvoiceInfoBody invoiceInfoBody;
	
	private String yhInfo,yfbTotal,lpkTotal,totalPayMoney,totalFreightFee,b2citemno;
	
	/**
	 * Has no initializer, so getPayTypes returns null on a new object; callers must null-check or
	 * call setPayTypes before adding entries.
	 */
	private List<String> payTypes;
	
	/**
	 * Counters are ints, so they cannot be null and read 0 when never set.
	 */
	private int suningBSOrders,suningBSPackageNum,hwzyOrders,CBSOrders,CBSPackageNum,gnOrders;
	
	/**
	 * These assignments match Java's own default of 0 for int fields, so a new object reports zero
	 * for all six counters whether or not they are set.
	 */
	public OrderDetailInfoBody() {
		suningBSOrders = 0;
		suningBSPackageNum = 0;
		hwzyOrders = 0;
		CBSOrders = 0;
		CBSPackageNum = 0;
		gnOrders = 0;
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
	/**
	 * The field name begins with a capital letter, so the matching setter assigns it without this,
	 * because its parameter is spelled cBSOrders and cannot shadow it.
	 */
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
	public String getCustomerName() {
		return customerName;
	}
	public String getDelTime() {
		return delTime;
	}
	
	/**
	 * @return 获取评价时间
	 */
	public String getEvalTime() {
		return evalTime;
	}
	public int getGnOrders() {
		return gnOrders;
	}
	public int getHwzyOrders() {
		return hwzyOrders;
	}
	/**
	 * Returns the stored invoice object itself, or null if none was set.
	 */
	public InvoiceInfoBody getInvoiceInfoBody() {
		return invoiceInfoBody;
	}
	public String getLpkTotal() {
		return lpkTotal;
	}
	
	/**
	 * @return 获取联系电话
	 */
	public String getMobNum() {
		return mobNum;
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
	
	/**
	 * @return 获取下单时间
	 */
	public String getOrdertime() {
		return ordertime;
	}
	/**
	 * May return null on a new instance, because payTypes has no default list.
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
	 * The parameter cBSOrders differs from the field CBSOrders, so this plain assignment updates
	 * the field; renaming the parameter to match would leave the field unchanged unless this is
	 * added.
	 */
	public void setCBSOrders(int cBSOrders) {
		CBSOrders = cBSOrders;
	}
	public void setCBSPackageNum(int cBSPackageNum) {
		CBSPackageNum = cBSPackageNum;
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
	public void setGnOrders(int gnOrders) {
		this.gnOrders = gnOrders;
	}
	public void setHwzyOrders(int hwzyOrders) {
		this.hwzyOrders = hwzyOrders;
	}
	
	/**
	 * Keeps the caller's reference rather than a copy, so later changes to that invoice object
	 * appear in this body and in its toString.
	 */
	public void setInvoiceInfoBody(InvoiceInfoBody invoiceInfoBody) {
		this.invoiceInfoBody = invoiceInfoBody;
	}
	public void setLpkTotal(String lpkTotal) {
		this.lpkTotal = lpkTotal;
	}
	public void setMobNum(String mobNum) {
		this.mobNum = mobNum;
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
	 * Stores the given list reference directly; passing null resets it to the unset state seen on
	 * a new object.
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
		// String fields are quoted and print 'null' when unset, while the ints, the list and the
		// invoice object print bare. For a new object this gives payTypes=null,
		// invoiceInfoBody=null and suningBSOrders=0 through gnOrders=0.
		return "OrderDetailInfoBody{supplierType='" + supplierType
				+ "', orderTotalStatusDesc='" + orderTotalStatusDesc
				+ "', orderCode='" + orderCode + "', b2cOrderItemId='"
				+ b2cOrderItemId + "', purchaseno='" + purchaseno
				+ "', ordertime='" + ordertime + "', orderSaleTime='"
				+ orderSaleTime + "', delTime='" + delTime + "', confirmTime='"
				+ confirmTime + "', evalTime='" + evalTime + "', customerName='"
				+ customerName + "', mobNum='" + mobNum + "', customerAddress='"
				+ customerAddress + "', zipCode='" + zipCode
				+ "', buyerOrdRemark='" + buyerOrdRemark + "', colormarkflags='"
				+ colormarkflags + "', sellerOrdRemark='" + sellerOrdRemark
				+ "', invoiceInfoBody=" + invoiceInfoBody + ", yhInfo='" + yhInfo
				+ "', yfbTotal='" + yfbTotal + "', lpkTotal='" + lpkTotal
				+ "', totalPayMoney='" + totalPayMoney + "', totalFreightFee='"
				+ totalFreightFee + "', payTypes=" + payTypes + ", b2citemno='"
				+ b2citemno + "', suningBSOrders=" + suningBSOrders
				+ ", suningBSPackageNum=" + suningBSPackageNum
				+ ", hwzyOrders=" + hwzyOrders + ", CBSOrders=" + CBSOrders
				+ ", CBSPackageNum=" + CBSPackageNum + ", gnOrders="
				+ gnOrders + "}";
	}
	
}
