package com.mivaro.o2o.module.goodsdetail.result;

import java.io.Serializable;

/**
 * One child product of a goods detail (GoodsDetailJsonResult.childProducts): its code, price\ntype and stock status ("1" in stock).
 */
public class GoodsChildCode implements Serializable {
    private String childCmmdtyCode;
    private String sellPriceType;
    private String status;
    private String price;
    private String usePrcie;
    private String priceType;

    public String getChildCmmdtyCode() {
        return childCmmdtyCode;
    }

    public String getSellPriceType() {
        return sellPriceType;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getUsePrcie() {
        return usePrcie;
    }

    public String getPriceType() {
        return priceType;
    }
}
