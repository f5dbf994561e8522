/*
 * Product list response: the BaseResult status plus the products in productList.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.mivaro.msop.module.plug.dataedao.main.model.ItemGoods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 */
public class DataEdaoResultGoods extends BaseResult implements Serializable {

    public List<ItemGoods> productList;

}
