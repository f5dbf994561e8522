/*
 * Carries a remark row for an exchange detail list, as list item type 5: a color mark flag, the
 * memo text and the order number it belongs to. The fields are unchecked strings, null until set.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

import java.io.Serializable;

public class CExchangeBodyRemarkItem implements CExchangeMultiItem, Serializable {
    private String colorMarkFlag;
    private String memoInforMation;
    /**
     * CExchangeBodyOrderItem also holds an order number; the two copies are set separately.
     */
    private String b2cOrderNo;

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
    public int getListItemType() {
        return 5;
    }

    @Override
    public String toString() {
        // Prints all three fields, null ones as the text null.
        return "CExchangeBodyRemarkItem{" +
                "colorMarkFlag='" + colorMarkFlag + '\'' +
                ", memoInforMation='" + memoInforMation + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                '}';
    }
}
