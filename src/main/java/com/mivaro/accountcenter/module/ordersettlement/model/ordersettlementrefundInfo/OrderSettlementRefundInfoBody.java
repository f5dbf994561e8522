/*
 * Response holder for an order's refund information: an error code, a message and a return flag,
 * plus six lists of entries. Two of those entry types come from the ordersettlementsalesInfo
 * package, so this response shares them with that package, and changes there affect both. Every
 * list is null until set, and each getter hands out the stored list itself rather than a copy.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.WxPayItemListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZqPayItemListItemBody;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSettlementRefundInfoBody implements Serializable {
    /**
     * A list missing from the JSON and a list never set both read as null, so callers test each
     * list before iterating.
     */
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    private ArrayList<RefundInfoListItemBody> refundInfoList;
    private ArrayList<SsPayItemListItemBody> ssPayItemList;
    private ArrayList<ZqPayItemListItemBody> zqPayItemList;
    private ArrayList<WxPayItemListItemBody> wxPayItemList;
    /**
     * Entries here use CostRefundListItemBody, whose couponRuleName key maps onto serviceTypeDesc.
     */
    private ArrayList<CostRefundListItemBody> costRefundList;
    /**
     * Each HkjsListItemBody carries refund type, destination, status, time, cash, points and
     * coupons as Strings.
     */
    private ArrayList<HkjsListItemBody> hkjsList;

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

    public ArrayList<RefundInfoListItemBody> getRefundInfoList() {
        return refundInfoList;
    }

    public void setRefundInfoList(ArrayList<RefundInfoListItemBody> refundInfoList) {
        this.refundInfoList = refundInfoList;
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

    public ArrayList<CostRefundListItemBody> getCostRefundList() {
        return costRefundList;
    }

    public void setCostRefundList(ArrayList<CostRefundListItemBody> costRefundList) {
        this.costRefundList = costRefundList;
    }

    public ArrayList<HkjsListItemBody> getHkjsList() {
        return hkjsList;
    }

    public void setHkjsList(ArrayList<HkjsListItemBody> hkjsList) {
        this.hkjsList = hkjsList;
    }
}
