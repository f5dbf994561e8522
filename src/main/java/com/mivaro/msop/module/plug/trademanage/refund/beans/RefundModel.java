/*
 * Carries the data of one refund or return service order as a serializable bean of strings, an
 * int, nested beans and lists, with one getter and setter per field and no other logic. Values are
 * only stored and handed back: nothing is parsed, checked, defaulted or derived. Every object
 * field stays null and suppliercode stays 0 until its setter runs. Many fields come in pairs whose
 * names differ only in letter case, such as applyTime and applytime. Each pair is two independent
 * fields with their own accessors, so a reader gets a value only from the same field the writer
 * filled.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, serializing an instance also writes every non-null
 * nested value, including the RecordsBean, OrderDetailBean and RefundButtonBean objects and the
 * lists holding them. If any such non-null value is not serializable, writing fails with
 * NotSerializableException.
 */
public class RefundModel implements Serializable {

  /**
   * applyComplain and applycomplain on the next line are separate fields. setApplyComplain writes
   * only applyComplain and setApplycomplain writes only applycomplain, so filling one leaves the
   * other null.
   */
  private String applyComplain;
  private String applycomplain;
  /**
   * Independent of applytime, which is reached only through getApplytime and setApplytime. The
   * time is kept as text, so no parsing or time-zone handling happens here.
   */
  private String applyTime;//服务单创建时间
  private String complainStatus;
  /**
   * Kept as a string and never counted down here. It changes only when setCountDown is called
   * again.
   */
  private String countDown;//倒计时
  private String customer;//买家
  /**
   * Separate from dealMoney; setDealmoney and setDealMoney each fill only their own field. The
   * amount stays text, so a value such as "12.50" comes back exactly as set, with no numeric
   * check.
   */
  private String dealmoney;
  /**
   * Separate from memoinformation, which has its own getMemoinformation and setMemoinformation
   * pair.
   */
  private String memoInformation;//备注信息
  private String returnsequence;//退货单号
  private String orderSource; //业务类型
  private String returnDesc;
  /**
   * The flag and its Desc and Content companions are three unrelated fields. Setting the flag
   * fills neither companion; each must be set on its own.
   */
  private String cancelNoticeFlag;

  /**
   * Separate from statusdesc, which is reached through getStatusdesc and setStatusdesc.
   */
  private String statusDesc;
  private String cancelNoticeFlagDesc;
  private String cancelNoticeFlagContent;
  private String returnType;
  private String orderCode;
  private String returnNum;
  /**
   * Reached only through getReturnstatus and setReturnstatus, spelled with a lowercase s. Code or
   * mappers looking for a getReturnStatus accessor find none in this class.
   */
  private String returnStatus;
  /**
   * returnid and returnApplyId are distinct fields with their own accessors. Nothing here copies
   * one into the other.
   */
  private String returnid;
  private String returnApplyId;
  private String b2corderno;
  /**
   * commodityname and productName, like commoditycode and productCode, are separate pairs. Setting
   * one name or code leaves the other unchanged.
   */
  private String commodityname;//商品名称
  private String productCode;
  private String productName;
  private String b2citemno;
  private String itemno;
  /**
   * Separate from operatetime, which is filled by setOperatetime.
   */
  private String operateTime;
  private String operatetime;
  /**
   * Separate from returnreason and from returnreasoncode; each of the three has its own setter.
   */
  private String returnReason;
  private String ordertime;
  private String returnFlag;
  /**
   * Separate from hwgflag, which is reached through getHwgflag and setHwgflag.
   */
  private String hwgFlag;
  /**
   * Separate from colorMarkFlags. getColormarkflags reads this field, while getColorMarkFlags
   * reads the other one.
   */
  private String colormarkflags;
  /**
   * Separate from complainStatus; each is read and written only by its own accessor pair.
   */
  private String complainstatus;
  /**
   * Separate from returnMoney. getReturnmoney and getReturnMoney may return different values if
   * the two fields were filled differently.
   */
  private String returnmoney;
  /**
   * Held as a string rather than a boolean, and its value is not checked here.
   */
  private String isNeedPassword;
  private String applytime;
  /**
   * Separate from statusPassTime; getStatuspasstime and getStatusPassTime read different fields.
   */
  private String statuspasstime;
  private String returnstatusvalue;
  private String commoditycode;
  /**
   * Separate from refundType; setRefundtype leaves refundType untouched.
   */
  private String refundtype;
  private String dealtime;
  private String memoinformation;
  private String passtype;
  private String statusdesc;
  private String hwgflag;
  private String returnreason;

  private String orderType;

  /**
   * The setter keeps the very list reference it is given, and the getter returns that same
   * reference. Changes made through either one therefore show up in this model; the field is null
   * until set.
   */
  private List<RecordsBean> records;

  /**
   * 承运商名称
   */
  private String expressComanyName;

  /**
   * Set independently of expressComanyName. Nothing here keeps the company code and name matching
   * each other.
   */
  private String expressCompanyCode;
  /**
   * 快递单号
   */
  private String expressNo;

  private String refundType;

  // 退款视图
  private String refundView;

  /**
   * 后置无售后已作废标识
   */
  private String fpsDeliveryFlag;

  private String orderSourceDesc;

  /**
   * The mixed-case twin of dealmoney.
   */
  private String dealMoney;

  private String userCardNum;

  private String memberNo;

  /**
   * Null until setOrderDetail is called. The getter returns the stored object itself.
   */
  private OrderDetailBean orderDetail;

  /**
   * Each element holds one payment amount and payment type name. The amounts are not summed here,
   * so their total is never compared with returnMoney or dealMoney.
   */
  private List<RefundpaylistBean> refundpaylist;

  /**
   * The only int field, so it reads 0 both when set to 0 and when never set. Numbers outside the
   * int range cannot be stored in it.
   */
  private int suppliercode;

  public String getApplyComplain() {
    return applyComplain;
  }

  public void setApplyComplain(String applyComplain) {
    this.applyComplain = applyComplain;
  }

  public String getApplyTime() {
    return applyTime;
  }

  public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
  }

  /**
   * Reads colorMarkFlags, which is declared further down; Java lets methods use fields declared
   * later in the class.
   */
  public String getColorMarkFlags() {
    return colorMarkFlags;
  }

  public void setColorMarkFlags(String colorMarkFlags) {
    this.colorMarkFlags = colorMarkFlags;
  }

  private String colorMarkFlags;

  public String getFpsDeliveryFlag() {
    return fpsDeliveryFlag;
  }

  public void setFpsDeliveryFlag(String fpsDeliveryFlag) {
    this.fpsDeliveryFlag = fpsDeliveryFlag;
  }

  private String statusPassTime;

  public List<RecordsBean> getRecords() {
    return records;
  }

  public void setRecords(List<RecordsBean> records) {
    this.records = records;
  }

  public String getApplycomplain() {
    return applycomplain;
  }

  public void setApplycomplain(String applycomplain) {
    this.applycomplain = applycomplain;
  }

  public String getComplainStatus() {
    return complainStatus;
  }

  public void setComplainStatus(String complainStatus) {
    this.complainStatus = complainStatus;
  }

  public String getCountDown() {
    return countDown;
  }

  public void setCountDown(String countDown) {
    this.countDown = countDown;
  }

  public String getCustomer() {
    return customer;
  }

  public void setCustomer(String customer) {
    this.customer = customer;
  }

  public String getDealmoney() {
    return dealmoney;
  }

  public void setDealmoney(String dealmoney) {
    this.dealmoney = dealmoney;
  }

  public String getMemoInformation() {
    return memoInformation;
  }

  public void setMemoInformation(String memoInformation) {
    this.memoInformation = memoInformation;
  }

  public String getReturnsequence() {
    return returnsequence;
  }

  public void setReturnsequence(String returnsequence) {
    this.returnsequence = returnsequence;
  }

  public String getOrderSource() {
    return orderSource;
  }

  public void setOrderSource(String orderSource) {
    this.orderSource = orderSource;
  }

  public String getReturnDesc() {
    return returnDesc;
  }

  public void setReturnDesc(String returnDesc) {
    this.returnDesc = returnDesc;
  }

  public String getCancelNoticeFlag() {
    return cancelNoticeFlag;
  }

  public void setCancelNoticeFlag(String cancelNoticeFlag) {
    this.cancelNoticeFlag = cancelNoticeFlag;
  }

  public String getStatusDesc() {
    return statusDesc;
  }

  public void setStatusDesc(String statusDesc) {
    this.statusDesc = statusDesc;
  }

  public String getCancelNoticeFlagDesc() {
    return cancelNoticeFlagDesc;
  }

  public void setCancelNoticeFlagDesc(String cancelNoticeFlagDesc) {
    this.cancelNoticeFlagDesc = cancelNoticeFlagDesc;
  }

  public String getCancelNoticeFlagContent() {
    return cancelNoticeFlagContent;
  }

  public void setCancelNoticeFlagContent(String cancelNoticeFlagContent) {
    this.cancelNoticeFlagContent = cancelNoticeFlagContent;
  }

  public String getReturnType() {
    return returnType;
  }

  public void setReturnType(String returnType) {
    this.returnType = returnType;
  }

  public String getOrderCode() {
    return orderCode;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  public String getReturnNum() {
    return returnNum;
  }

  public void setReturnNum(String returnNum) {
    this.returnNum = returnNum;
  }

  /**
   * The accessor pair for the returnStatus field.
   */
  public String getReturnstatus() {
    return returnStatus;
  }

  public void setReturnstatus(String returnStatus) {
    this.returnStatus = returnStatus;
  }

  public String getB2corderno() {
    return b2corderno;
  }

  public void setB2corderno(String b2corderno) {
    this.b2corderno = b2corderno;
  }

  public String getB2citemno() {
    return b2citemno;
  }

  public void setB2citemno(String b2citemno) {
    this.b2citemno = b2citemno;
  }

  public String getCommodityname() {
    return commodityname;
  }

  public void setCommodityname(String commodityname) {
    this.commodityname = commodityname;
  }

  public String getProductCode() {
    return productCode;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getItemno() {
    return itemno;
  }

  public void setItemno(String itemno) {
    this.itemno = itemno;
  }

  public String getOperateTime() {
    return operateTime;
  }

  public void setOperateTime(String operateTime) {
    this.operateTime = operateTime;
  }

  public String getReturnReason() {
    return returnReason;
  }

  public void setReturnReason(String returnReason) {
    this.returnReason = returnReason;
  }

  public String getOrdertime() {
    return ordertime;
  }

  public void setOrdertime(String ordertime) {
    this.ordertime = ordertime;
  }

  public String getReturnFlag() {
    return returnFlag;
  }

  public void setReturnFlag(String returnFlag) {
    this.returnFlag = returnFlag;
  }

  public String getHwgFlag() {
    return hwgFlag;
  }

  public void setHwgFlag(String hwgFlag) {
    this.hwgFlag = hwgFlag;
  }

  public String getColormarkflags() {
    return colormarkflags;
  }

  public void setColormarkflags(String colormarkflags) {
    this.colormarkflags = colormarkflags;
  }

  public String getComplainstatus() {
    return complainstatus;
  }

  public void setComplainstatus(String complainstatus) {
    this.complainstatus = complainstatus;
  }

  public String getReturnmoney() {
    return returnmoney;
  }

  public void setReturnmoney(String returnmoney) {
    this.returnmoney = returnmoney;
  }

  public String getApplytime() {
    return applytime;
  }

  public void setApplytime(String applytime) {
    this.applytime = applytime;
  }

  public String getStatuspasstime() {
    return statuspasstime;
  }

  public void setStatuspasstime(String statuspasstime) {
    this.statuspasstime = statuspasstime;
  }

  public String getReturnstatusvalue() {
    return returnstatusvalue;
  }

  public void setReturnstatusvalue(String returnstatusvalue) {
    this.returnstatusvalue = returnstatusvalue;
  }

  public String getCommoditycode() {
    return commoditycode;
  }

  public void setCommoditycode(String commoditycode) {
    this.commoditycode = commoditycode;
  }

  public String getOperatetime() {
    return operatetime;
  }

  public void setOperatetime(String operatetime) {
    this.operatetime = operatetime;
  }

  public String getDealtime() {
    return dealtime;
  }

  public void setDealtime(String dealtime) {
    this.dealtime = dealtime;
  }

  public String getMemoinformation() {
    return memoinformation;
  }

  public void setMemoinformation(String memoinformation) {
    this.memoinformation = memoinformation;
  }

  public String getRefundtype() {
    return refundtype;
  }

  public void setRefundtype(String refundtype) {
    this.refundtype = refundtype;
  }

  public String getPasstype() {
    return passtype;
  }

  public void setPasstype(String passtype) {
    this.passtype = passtype;
  }

  public String getStatusdesc() {
    return statusdesc;
  }

  public void setStatusdesc(String statusdesc) {
    this.statusdesc = statusdesc;
  }

  public String getHwgflag() {
    return hwgflag;
  }

  public void setHwgflag(String hwgflag) {
    this.hwgflag = hwgflag;
  }

  public String getReturnid() {
    return returnid;
  }

  public void setReturnid(String returnid) {
    this.returnid = returnid;
  }

  public String getReturnreason() {
    return returnreason;
  }

  public void setReturnreason(String returnreason) {
    this.returnreason = returnreason;
  }

  public String getReturnApplyId() {
    return returnApplyId;
  }

  public void setReturnApplyId(String returnApplyId) {
    this.returnApplyId = returnApplyId;
  }

  public String getOrderType() {
    return orderType;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public String getStatusPassTime() {
    return statusPassTime;
  }

  public void setStatusPassTime(String statusPassTime) {
    this.statusPassTime = statusPassTime;
  }

  public String getExpressComanyName() {
    return expressComanyName;
  }

  public void setExpressComanyName(String expressComanyName) {
    this.expressComanyName = expressComanyName;
  }

  public String getExpressCompanyCode() {
    return expressCompanyCode;
  }

  public void setExpressCompanyCode(String expressCompanyCode) {
    this.expressCompanyCode = expressCompanyCode;
  }

  public String getExpressNo() {
    return expressNo;
  }

  public void setExpressNo(String expressNo) {
    this.expressNo = expressNo;
  }

  public String getRefundType() {
    return refundType;
  }

  public void setRefundType(String refundType) {
    this.refundType = refundType;
  }

  public String getRefundView() {
    return refundView;
  }

  public void setRefundView(String refundView) {
    this.refundView = refundView;
  }

  public String getOrderSourceDesc() {
    return orderSourceDesc;
  }

  public void setOrderSourceDesc(String orderSourceDesc) {
    this.orderSourceDesc = orderSourceDesc;
  }

  public String getDealMoney() {
    return dealMoney;
  }

  public void setDealMoney(String dealMoney) {
    this.dealMoney = dealMoney;
  }

  /**
   * Reads the returnMoney field declared just below the setter.
   */
  public String getReturnMoney() {
    return returnMoney;
  }

  public void setReturnMoney(String returnMoney) {
    this.returnMoney = returnMoney;
  }

  private String returnMoney;

  public String getIsNeedPassword() {
    return isNeedPassword;
  }

  public void setIsNeedPassword(String isNeedPassword) {
    this.isNeedPassword = isNeedPassword;
  }

  public String getUserCardNum() {
    return userCardNum;
  }

  public void setUserCardNum(String userCardNum) {
    this.userCardNum = userCardNum;
  }

  public String getMemberNo() {
    return memberNo;
  }

  public void setMemberNo(String memberNo) {
    this.memberNo = memberNo;
  }

  public OrderDetailBean getOrderDetail() {
    return orderDetail;
  }

  public void setOrderDetail(OrderDetailBean orderDetail) {
    this.orderDetail = orderDetail;
  }

  public List<RefundpaylistBean> getRefundpaylist() {
    return refundpaylist;
  }

  public void setRefundpaylist(List<RefundpaylistBean> refundpaylist) {
    this.refundpaylist = refundpaylist;
  }

  public int getSuppliercode() {
    return suppliercode;
  }

  public void setSuppliercode(int suppliercode) {
    this.suppliercode = suppliercode;
  }

  /**
   * Holds the list of button beans. It is unrelated to the operateButton string field, and neither
   * one is built from the other.
   */
  public List<RefundButtonBean> getOperateButtonList() {
    return operateButtonList;
  }

  public void setOperateButtonList(List<RefundButtonBean> operateButtonList) {
    this.operateButtonList = operateButtonList;
  }

  private List<RefundButtonBean> operateButtonList;

  /**
   * Filled only by setReturnreasoncode. Setting either returnReason or returnreason does not
   * change it.
   */
  public String getReturnreasoncode() {
    return returnreasoncode;
  }

  public void setReturnreasoncode(String returnreasoncode) {
    this.returnreasoncode = returnreasoncode;
  }

  private String returnreasoncode;

  public String getOperateButton() {
    return operateButton;
  }

  public void setOperateButton(String operateButton) {
    this.operateButton = operateButton;
  }

  private String operateButton;

  /**
   * Null until set.
   */
  private RefundPopupBean confirmRefundInfo;//确认退款页弹层信息

  public RefundPopupBean getConfirmRefundInfo() {
    return confirmRefundInfo;
  }

  public void setConfirmRefundInfo(RefundPopupBean confirmRefundInfo) {
    this.confirmRefundInfo = confirmRefundInfo;
  }

}
