package com.mivaro.o2o.module.shoppingcart.net;

import java.io.Serializable;

/**
 * A goods code with its new quantity, in UpdateCartNetEntity.updateList.
 */
public class CartUpdateEntity implements Serializable {
    private String productCode;
    private String num;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
