/*
 * Carries the flag mark, memo text and order number of an exchange order as list entry type
 * ITEM_TYPE_REMARK_BODY (5).
 */
package com.mivaro.cexchangegoodsmanage.module.item;

import java.io.Serializable;

/**
 * 描述--换货单备注数据Item
 */

public class CExchangeBodyRemarkItem implements CExchangeMultiItem,Serializable {
    /**
     * The flag is kept as the String it was given, not as an enum or a colour value; this class
     * does no mapping to a colour.
     */
    private String colorMarkFlag; //旗帜标识
    private String memoInforMation; //备注内容
    /**
     * Held separately from the order item's b2cOrderNo, so each one must be set on its own.
     */
    private String b2cOrderNo; //订单号


    public String getColorMarkFlag() {
        return colorMarkFlag;
    }

    public void setColorMarkFlag(String colorMarkFlag) {
        this.colorMarkFlag = colorMarkFlag;
    }

    public String getMemoInforMation() {
        return memoInforMation;
    }

    public void setMemoInforMation(String memoInforMation) {
        this.memoInforMation = memoInforMation;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    @Override
    public String toString() {
        return "CExchangeBodyRemarkItem{" +
                "colorMarkFlag='" + colorMarkFlag + '\'' +
                ", memoInforMation='" + memoInforMation + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                '}';
    }

    @Override
    public int getListItemType() {
        return ITEM_TYPE_REMARK_BODY;
    }
}
