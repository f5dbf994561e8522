/*
 * Outer wrapper that holds only the save reply body.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

/**
 * 修改商品实体类
 */
public class GoodsupdataSalePriceInventoryResult implements Serializable {

    public GoodsupdataSalePriceInventoryBean content;

}
