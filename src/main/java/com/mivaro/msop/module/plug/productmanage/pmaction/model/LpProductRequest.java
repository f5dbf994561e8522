/*
 * Carries one edited sales row to the lp upload: PMEditPgSalesAttrActivity.submitPrices fills one
 * instance per row and passes the list to PMActionController.uploadLpProducts. Prices and
 * inventory stay as the text the user typed, so any parsing happens in the activity's
 * validatePrices, not here.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class LpProductRequest implements Serializable {

	private String productCode;

	/**
	 * Always set to an empty string by PMEditPgSalesAttrActivity.submitPrices.
	 */
	private String itemCode;

	/** 拼购价(元) */
	private String pingouPrice;

	/** 价格(元) */
	private String price;

	/**
	 * Filled from ProductSalesEntity.getInvQty, so it holds the inventory text even when
	 * validation did not check it.
	 */
	private String destInvNum;

    public String getDestInvNum() {
        return destInvNum;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getPingouPrice() {
        return pingouPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setDestInvNum(String destInvNum) {
        this.destInvNum = destInvNum;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setPingouPrice(String pingouPrice) {
        this.pingouPrice = pingouPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Used for logging; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "LpProductRequest{" +
                "productCode='" + productCode + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", pingouPrice='" + pingouPrice + '\'' +
                ", price='" + price + '\'' +
                ", destInvNum='" + destInvNum + '\'' +
                '}';
    }
}
