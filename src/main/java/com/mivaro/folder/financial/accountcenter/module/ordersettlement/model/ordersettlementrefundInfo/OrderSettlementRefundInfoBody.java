/*
 * Carries the refund details of one order: a status trio (errorCode, errorMsg, returnFlag) plus
 * separate lists for fee rows, hkjs rows, refund status rows and three payment-channel item lists.
 * It sits inside OrderSettlementRefundInfoModel as refundInfo, and its own error fields repeat the
 * outer model's, so a caller may need to check both levels. Each list is null until set. Getters
 * hand back the stored list itself, so changes made through a returned list change this object.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.WxPayItemListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZqPayItemListItemBody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退款信息实体类
 */
public class OrderSettlementRefundInfoBody implements Serializable {
    /**
     * Each list may be null as well as empty, so test for both before iterating.
     */
    private ArrayList<CostRefundListItemBody> costRefundList;

    private String errorCode;

    private String errorMsg;

    private ArrayList<HkjsListItemBody> hkjsList;

    private ArrayList<RefundInfoListItemBody> refundInfoList;

    private String returnFlag;

    //易付宝
    private ArrayList<SsPayItemListItemBody> ssPayItemList;

    //微信
    private ArrayList<WxPayItemListItemBody> wxPayItemList;

    //赊销
    private ArrayList<ZqPayItemListItemBody> zqPayItemList;

    public ArrayList<CostRefundListItemBody> getCostRefundList() {
        return costRefundList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<HkjsListItemBody> getHkjsList() {
        return hkjsList;
    }

    public ArrayList<RefundInfoListItemBody> getRefundInfoList() {
        return refundInfoList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public ArrayList<SsPayItemListItemBody> getSsPayItemList() {
        return ssPayItemList;
    }

    public ArrayList<WxPayItemListItemBody> getWxPayItemList() {
        return wxPayItemList;
    }

    public ArrayList<ZqPayItemListItemBody> getZqPayItemList() {
        return zqPayItemList;
    }

    public void setCostRefundList(ArrayList<CostRefundListItemBody> costRefundList) {
        this.costRefundList = costRefundList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHkjsList(ArrayList<HkjsListItemBody> hkjsList) {
        this.hkjsList = hkjsList;
    }

    public void setRefundInfoList(ArrayList<RefundInfoListItemBody> refundInfoList) {
        this.refundInfoList = refundInfoList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSsPayItemList(ArrayList<SsPayItemListItemBody> ssPayItemList) {
        this.ssPayItemList = ssPayItemList;
    }

    public void setWxPayItemList(ArrayList<WxPayItemListItemBody> wxPayItemList) {
        this.wxPayItemList = wxPayItemList;
    }

    public void setZqPayItemList(ArrayList<ZqPayItemListItemBody> zqPayItemList) {
        this.zqPayItemList = zqPayItemList;
    }
}
