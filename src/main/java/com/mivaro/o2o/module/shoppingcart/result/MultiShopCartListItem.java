/*
 * Common type for shopping-cart list entries, each reporting its own item type.
 */
package com.mivaro.o2o.module.shoppingcart.result;

public interface MultiShopCartListItem {
    int getListItemType();
}
