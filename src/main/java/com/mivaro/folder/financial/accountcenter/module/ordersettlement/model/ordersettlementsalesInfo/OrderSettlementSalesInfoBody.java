/*
 * Carries the sales-side settlement details of one order: status strings, a list of settlement
 * status rows and four payment-channel item lists (wx, ss, zq, zc). It is wrapped as salesInfo in
 * OrderSettlementSalesInfoModel and repeats that model's errorCode, errorMsg and returnFlag. Lists
 * start null, and getters return the stored list itself, so edits through a returned list show up
 * here.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单销售信息实体类
 */
public class OrderSettlementSalesInfoBody implements Serializable {

    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    /**
     * The list may be null as well as empty, so check for both before iterating.
     */
    private ArrayList<SettlementInfoListItemBody> settlementInfoList;

    //微信
    private ArrayList<WxPayItemListItemBody> wxPayItemList;

    //易付宝
    private ArrayList<SsPayItemListItemBody> ssPayItemList;

    //赊销
    private ArrayList<ZqPayItemListItemBody> zqPayItemList;

    //首付
    private ArrayList<ZcPayItemListItemBody> zcPayItemList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public ArrayList<SettlementInfoListItemBody> getSettlementInfoList() {
        return settlementInfoList;
    }

    public ArrayList<SsPayItemListItemBody> getSsPayItemList() {
        return ssPayItemList;
    }

    /**
     * The same WxPayItemListItemBody type also fills the refund body's wx list, as does
     * ZqPayItemListItemBody for zq, so changing either item class affects both results.
     */
    public ArrayList<WxPayItemListItemBody> getWxPayItemList() {
        return wxPayItemList;
    }

    public ArrayList<ZcPayItemListItemBody> getZcPayItemList() {
        return zcPayItemList;
    }

    public ArrayList<ZqPayItemListItemBody> getZqPayItemList() {
        return zqPayItemList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSettlementInfoList(ArrayList<SettlementInfoListItemBody> settlementInfoList) {
        this.settlementInfoList = settlementInfoList;
    }

    public void setSsPayItemList(ArrayList<SsPayItemListItemBody> ssPayItemList) {
        this.ssPayItemList = ssPayItemList;
    }

    public void setWxPayItemList(ArrayList<WxPayItemListItemBody> wxPayItemList) {
        this.wxPayItemList = wxPayItemList;
    }

    public void setZcPayItemList(ArrayList<ZcPayItemListItemBody> zcPayItemList) {
        this.zcPayItemList = zcPayItemList;
    }

    public void setZqPayItemList(ArrayList<ZqPayItemListItemBody> zqPayItemList) {
        this.zqPayItemList = zqPayItemList;
    }
}
