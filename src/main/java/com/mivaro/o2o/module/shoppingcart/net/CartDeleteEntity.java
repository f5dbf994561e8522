package com.mivaro.o2o.module.shoppingcart.net;

import java.io.Serializable;

/**
 * A goods code to delete, in UpdateCartNetEntity.deleteList.
 */
public class CartDeleteEntity implements Serializable {
    private String productCode;

    public CartDeleteEntity(String productCode) {
        this.productCode = productCode;
    }
}
