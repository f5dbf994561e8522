/*
 * One goods line offered for refund: its item number, name, properties, price, sold quantity and
 * most refundable money, all held as strings, plus a checked flag.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ApplyRefundGoodsItem implements Serializable {
    private String canMaxReturnMoney;
    private String commodityProperty;
    /**
     * checked is the only field with a setter, and it starts false until set.
     */
    private boolean checked;
    private String itemNo;
    private String commodityName;
    private String price;
    private String saleqty;

    public String getCanMaxReturnMoney() {
        return canMaxReturnMoney;
    }

    public String getCommodityProperty() {
        return commodityProperty;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleqty() {
        return saleqty;
    }
}
