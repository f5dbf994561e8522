/*
 * Holds one goods line of a purchase batch. Every field read here has a setter, so rows can be
 * built in code as well as parsed, and an int itemType sits beside the goods texts.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class PurcharseBatchData implements Serializable {
    /**
     * This is the selection flag read by ischecked() and written by setIschecked. It is false
     * until one of them or the parsed reply sets it.
     */
    private boolean ischecked;
    /**
     * Kept as an int, unlike the String goods fields, so it is 0 when neither setItemType nor the
     * reply gives a value.
     */
    private int itemType;
    private String platformOrderCode;
    private String goodsName;
    private String goodsNo;
    /**
     * Count and price stay texts and nothing in this class parses or checks them, so a caller that
     * computes with them must handle null or non-numeric text.
     */
    private String goodsNum;
    private String goodsPrice;
    private String orderValidity;
    private boolean checked;

    public String getPlatformOrderCode() {
        return platformOrderCode;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public int getItemType() {
        return itemType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getOrderValidity() {
        return orderValidity;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPlatformOrderCode(String platformOrderCode) {
        this.platformOrderCode = platformOrderCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setOrderValidity(String orderValidity) {
        this.orderValidity = orderValidity;
    }
}
