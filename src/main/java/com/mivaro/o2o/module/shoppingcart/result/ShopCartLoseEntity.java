package com.mivaro.o2o.module.shoppingcart.result;

import java.io.Serializable;

/**
 * One invalid goods row of the cart (list item type 1): code, title, picture, chosen parameters\nand the reason it can't be bought.
 */
public class ShopCartLoseEntity implements MultiShopCartListItem, Serializable {
    private String productCode;
    private String title;
    private String picUrl;
    private String pars;
    private String invalidReason;

    public String getProductCode() {
        return productCode;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPars() {
        return pars;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    @Override
    public int getListItemType() {
        return 1;
    }
}
