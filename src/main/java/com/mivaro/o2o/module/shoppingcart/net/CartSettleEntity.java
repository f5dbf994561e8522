package com.mivaro.o2o.module.shoppingcart.net;

import java.io.Serializable;

/**
 * A checked goods code with its quantity, in SettleOrPriceCartNetEntity.list.
 */
public class CartSettleEntity implements Serializable {
    private String productCode;
    private String num;

    public CartSettleEntity(String productCode, String num) {
        this.productCode = productCode;
        this.num = num;
    }
}
