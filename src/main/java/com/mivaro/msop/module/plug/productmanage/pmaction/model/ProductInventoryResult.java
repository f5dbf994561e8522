/*
 * Holds the list of ProductInventoryEntity items returned for a product's inventory; the list
 * stays null until setList is called, and toString embeds each element's own toString.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品库存model
 */

public class ProductInventoryResult implements Serializable {
    private List<ProductInventoryEntity> list;

    public List<ProductInventoryEntity> getList() {
        return list;
    }

    public void setList(List<ProductInventoryEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ProductInventoryResult{" +
                "list=" + list +
                '}';
    }
}
