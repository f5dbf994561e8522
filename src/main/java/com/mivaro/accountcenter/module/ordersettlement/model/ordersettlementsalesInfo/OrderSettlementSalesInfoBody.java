/*
 * Holds the reply to an order settlement sales-info query: a return flag, an error code and
 * message, and five detail lists, each with its own item type. Every field is a String or an
 * ArrayList with no default value, so anything the reply left unset reads as null, not as an empty
 * list, and callers must null-check before iterating. Serializing the whole body works only if
 * every item type is Serializable too; the four shown here are.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 描述  订单结算销售信息返回参数
 *
 */
public class OrderSettlementSalesInfoBody implements Serializable{

	private String returnFlag;//返回标识
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	private ArrayList<SettlementInfoListItemBody> settlementInfoList;//结算服务费明细
	private ArrayList<SsPayItemListItemBody> ssPayItemList;//实收金额明细
	private ArrayList<ZqPayItemListItemBody> zqPayItemList;//应收增券返费用明细
	private ArrayList<WxPayItemListItemBody> wxPayItemList;//应收其他费用明细
	private ArrayList<ZcPayItemListItemBody> zcPayItemList;//应收招行满减费用明细
	
	
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through the result
	 * changes this body; the same holds for the other list getters.
	 */
	public ArrayList<SettlementInfoListItemBody> getSettlementInfoList() {
		return settlementInfoList;
	}
	public void setSettlementInfoList(
			ArrayList<SettlementInfoListItemBody> settlementInfoList) {
		this.settlementInfoList = settlementInfoList;
	}
	public ArrayList<SsPayItemListItemBody> getSsPayItemList() {
		return ssPayItemList;
	}
	public void setSsPayItemList(ArrayList<SsPayItemListItemBody> ssPayItemList) {
		this.ssPayItemList = ssPayItemList;
	}
	public ArrayList<ZqPayItemListItemBody> getZqPayItemList() {
		return zqPayItemList;
	}
	public void setZqPayItemList(ArrayList<ZqPayItemListItemBody> zqPayItemList) {
		this.zqPayItemList = zqPayItemList;
	}
	public ArrayList<WxPayItemListItemBody> getWxPayItemList() {
		return wxPayItemList;
	}
	public void setWxPayItemList(ArrayList<WxPayItemListItemBody> wxPayItemList) {
		this.wxPayItemList = wxPayItemList;
	}
	public ArrayList<ZcPayItemListItemBody> getZcPayItemList() {
		return zcPayItemList;
	}
	public void setZcPayItemList(ArrayList<ZcPayItemListItemBody> zcPayItemList) {
		this.zcPayItemList = zcPayItemList;
	}

}
