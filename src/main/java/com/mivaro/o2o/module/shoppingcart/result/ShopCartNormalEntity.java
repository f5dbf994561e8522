/*
 * Holds one regular row of the cart list. It reports list item type 0, against 1 for
 * ShopCartLoseEntity, so a list holding both kinds can tell them apart. Only the quantity and the
 * checked flag can be changed after creation.
 */
package com.mivaro.o2o.module.shoppingcart.result;

import java.io.Serializable;

/**
 * One goods row of the cart (list item type 0): code, title, picture, chosen parameters, price,\nquantity, stock warning, and whether the row is checked.
 */
public class ShopCartNormalEntity implements MultiShopCartListItem, Serializable {
    private String productCode;
    private String title;
    private String picUrl;
    private String pars;
    private String price;
    /**
     * The quantity is kept as text, so arithmetic on it needs parsing first.
     */
    private String num;
    private String invQtyWarning;
    /**
     * Starts false; within this class only setChecked changes it.
     */
    private boolean checked;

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

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getInvQtyWarning() {
        return invQtyWarning;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getListItemType() {
        return 0;
    }
}
