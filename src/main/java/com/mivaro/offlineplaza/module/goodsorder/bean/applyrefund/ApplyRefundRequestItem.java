/*
 * Describes one goods line in an apply-refund request, pairing an item number with the amount to
 * refund. Both values stay as text and are never parsed or checked.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund;

import java.io.Serializable;

/**
 * 申请退款接口，请求数据ItemBean
 */
public class ApplyRefundRequestItem implements Serializable {


    private String itemNo;

    private String returnMoney;

    /**
     * This is the only constructor, so both values must be given when the item is built; either
     * may still be changed later through its setter.
     */
    public ApplyRefundRequestItem(String itemNo, String returnMoney) {
        this.itemNo = itemNo;
        this.returnMoney = returnMoney;
    }

    public String getItemNo() {
        return this.itemNo;
    }

    public String getReturnMoney() {
        return this.returnMoney;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }
}
