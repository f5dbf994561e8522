package com.mivaro.o2o.module.shoppingcart.result;

import java.io.Serializable;
import java.util.List;

/**
 * The cart list reply: result flag, error code and message, the cart's goods and its invalid goods.
 */
public class ShopCartListJsonResult implements Serializable {
    private String result;
    private String errorCode;
    private String errorMessage;
    private List<ShopCartNormalEntity> list;
    private List<ShopCartLoseEntity> invalidList;

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ShopCartNormalEntity> getList() {
        return list;
    }

    public List<ShopCartLoseEntity> getInvalidList() {
        return invalidList;
    }
}
