/*
 * Holds the data returned when querying the apply-refund entry: the status fields, the order
 * number and the list of goods that a refund may be applied for. It is a Serializable holder with
 * plain accessors and no logic.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund;

import java.io.Serializable;
import java.util.List;

/**
 * 申请退款查询入口接口数据
 */
public class ApplyRefundInfo implements Serializable {

    private String errorCode;

    private String errorMsg;

    private List<ApplyRefundGoodsItem> itemNoItems;

    private String orderNo;

    private String returnFlag;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * Returns the very list that was set or parsed, which may be null; changes made through it
     * alter this object.
     */
    public List<ApplyRefundGoodsItem> getItemNoItems() {
        return this.itemNoItems;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /****
     * 用与itemNo维持商品数组支付信息接口
     * @param itemNoItems
     */
    public void setItemNoItems(List<ApplyRefundGoodsItem> itemNoItems) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list are
        // seen here too.
        this.itemNoItems = itemNoItems;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
