package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;
import java.util.List;

public class ReturnOrder implements Serializable{
	private String tmOrderFlag;//退单标记用于展示订单标签
	private String tmOrderFlagDesc;//退单标记描述
	private String dealStatus;//退单状态
	private String dealStatusDesc;//退单状态描述
	private String workOrderNum;//工单号
	private String applyTime;//申请时间
	private String returnType;//退货类型
	private String returnTypeDesc;//退货类型描述
	private String returnReason;//退货原因
	private String returnDesc;//退货说明
	private String returnfee;//退货金额
	private String countdownTime;//倒计时
	private int isOverFlag;//是否超时标记
	private String expressCompanyCode;//物流编号
	private String expressCompanyName;//物流名称
	private String expressno;//快递单号
	private String returnBackType;//退回方式
	private String returnBackTypeDesc;//退回方式描述
	private String cmmdtyCode;//商品编码
	private String cmmdtyUrl;//商品图片链接
	private String cmmdtyName;//商品名称
	private String price;//单价
	private String saleQty;//数量
	private String b2cOrderCode;//B2C订单code
	private String omsOrderItemNo;//子订单号
	private String receiverName;//收货人姓名
	private String receiverPhoneNum;//收货人手机号码
	private String receiverNameT;//收货人姓名(退货仓)
	private String receiverPhoneNumT;//收货人手机号码(退货仓)
	private String refundAttri;//退款属性
	private String refundfee;//退款金额
	private boolean isShowEye;
	private List<OperateLogList> operateLogList;//操作日志
	private List<String> btnList;

	public String getApplyTime() {
		return applyTime;
	}
	public String getB2cOrderCode() {
		return b2cOrderCode;
	}

	public List<String> getBtnList() {
		return btnList;
	}

	public String getCmmdtyCode() {
		return cmmdtyCode;
	}
	public String getCmmdtyName() {
		return cmmdtyName;
	}
	public String getCmmdtyUrl() {
		return cmmdtyUrl;
	}
	public String getCountdownTime() {
		return countdownTime;
	}
	public String getDealStatus() {
		return dealStatus;
	}
	public String getDealStatusDesc() {
		return dealStatusDesc;
	}

	public String getExpressCompanyCode() {
		return expressCompanyCode;
	}

	public String getExpressCompanyName() {
		return expressCompanyName;
	}

	public String getExpressno() {
		return expressno;
	}

	public int getIsOverFlag() {
		return isOverFlag;
	}

	public String getOmsOrderItemNo() {
		return omsOrderItemNo;
	}

	public List<OperateLogList> getOperateLogList() {
		return operateLogList;
	}

	public String getPrice() {
		return price;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverNameT() {
		return receiverNameT;
	}

	public String getReceiverPhoneNum() {
		return receiverPhoneNum;
	}

	public String getReceiverPhoneNumT() {
		return receiverPhoneNumT;
	}

	public String getRefundAttri() {
		return refundAttri;
	}

	public String getRefundfee() {
		return refundfee;
	}

	public String getReturnBackType() {
		return returnBackType;
	}
	public String getReturnBackTypeDesc() {
		return returnBackTypeDesc;
	}
	public String getReturnDesc() {
		return returnDesc;
	}
	public String getReturnReason() {
		return returnReason;
	}
	public String getReturnType() {
		return returnType;
	}
	public String getReturnTypeDesc() {
		return returnTypeDesc;
	}
	public String getReturnfee() {
		return returnfee;
	}
	public String getSaleQty() {
		return saleQty;
	}

	public String getTmOrderFlag() {
		return tmOrderFlag;
	}
	public String getTmOrderFlagDesc() {
		return tmOrderFlagDesc;
	}
	public String getWorkOrderNum() {
		return workOrderNum;
	}
	public boolean isShowEye() {
		return isShowEye;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public void setB2cOrderCode(String b2cOrderCode) {
		this.b2cOrderCode = b2cOrderCode;
	}
	public void setBtnList(List<String> btnList) {
		this.btnList = btnList;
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
	public void setCountdownTime(String countdownTime) {
		this.countdownTime = countdownTime;
	}
	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}
	public void setDealStatusDesc(String dealStatusDesc) {
		this.dealStatusDesc = dealStatusDesc;
	}
	public void setExpressCompanyCode(String expressCompanyCode) {
		this.expressCompanyCode = expressCompanyCode;
	}
	public void setExpressCompanyName(String expressCompanyName) {
		this.expressCompanyName = expressCompanyName;
	}
	public void setExpressno(String expressno) {
		this.expressno = expressno;
	}
	public void setIsOverFlag(int isOverFlag) {
		this.isOverFlag = isOverFlag;
	}

	public void setOmsOrderItemNo(String omsOrderItemNo) {
		this.omsOrderItemNo = omsOrderItemNo;
	}

	public void setOperateLogList(List<OperateLogList> operateLogList) {
		this.operateLogList = operateLogList;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public void setReceiverNameT(String receiverNameT) {
		this.receiverNameT = receiverNameT;
	}
	public void setReceiverPhoneNum(String receiverPhoneNum) {
		this.receiverPhoneNum = receiverPhoneNum;
	}
	public void setReceiverPhoneNumT(String receiverPhoneNumT) {
		this.receiverPhoneNumT = receiverPhoneNumT;
	}
	public void setRefundAttri(String refundAttri) {
		this.refundAttri = refundAttri;
	}
	public void setRefundfee(String refundfee) {
		this.refundfee = refundfee;
	}
	public void setReturnBackType(String returnBackType) {
		this.returnBackType = returnBackType;
	}
	public void setReturnBackTypeDesc(String returnBackTypeDesc) {
		this.returnBackTypeDesc = returnBackTypeDesc;
	}
	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public void setReturnTypeDesc(String returnTypeDesc) {
		this.returnTypeDesc = returnTypeDesc;
	}
	public void setReturnfee(String returnfee) {
		this.returnfee = returnfee;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
	public void setShowEye(boolean isShowEye) {
		this.isShowEye = isShowEye;
	}
	public void setTmOrderFlag(String tmOrderFlag) {
		this.tmOrderFlag = tmOrderFlag;
	}
	public void setTmOrderFlagDesc(String tmOrderFlagDesc) {
		this.tmOrderFlagDesc = tmOrderFlagDesc;
	}

	public void setWorkOrderNum(String workOrderNum) {
		this.workOrderNum = workOrderNum;
	}

	@Override
	public String toString() {
		return "ReturnOrder{" +
				"tmOrderFlag='" + tmOrderFlag + '\'' +
				", tmOrderFlagDesc='" + tmOrderFlagDesc + '\'' +
				", dealStatus='" + dealStatus + '\'' +
				", dealStatusDesc='" + dealStatusDesc + '\'' +
				", workOrderNum='" + workOrderNum + '\'' +
				", applyTime='" + applyTime + '\'' +
				", returnType='" + returnType + '\'' +
				", returnTypeDesc='" + returnTypeDesc + '\'' +
				", returnReason='" + returnReason + '\'' +
				", returnDesc='" + returnDesc + '\'' +
				", returnfee='" + returnfee + '\'' +
				", countdownTime='" + countdownTime + '\'' +
				", isOverFlag=" + isOverFlag +
				", expressCompanyCode='" + expressCompanyCode + '\'' +
				", expressCompanyName='" + expressCompanyName + '\'' +
				", expressno='" + expressno + '\'' +
				", returnBackType='" + returnBackType + '\'' +
				", returnBackTypeDesc='" + returnBackTypeDesc + '\'' +
				", cmmdtyCode='" + cmmdtyCode + '\'' +
				", cmmdtyUrl='" + cmmdtyUrl + '\'' +
				", cmmdtyName='" + cmmdtyName + '\'' +
				", price='" + price + '\'' +
				", saleQty='" + saleQty + '\'' +
				", b2cOrderCode='" + b2cOrderCode + '\'' +
				", omsOrderItemNo='" + omsOrderItemNo + '\'' +
				", receiverName='" + receiverName + '\'' +
				", receiverPoneNum='" + receiverPhoneNum + '\'' +
				", operateLogList=" + operateLogList +
				", btnList=" + btnList +
				'}';
	}
}
