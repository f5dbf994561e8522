/*
 * One selectable product row for activity creation: merchant, shop and commodity codes plus name,
 * image and price, all as strings.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

/**
 * 创建活动-选择商品model
 */
public class ODActivityGoodsModel implements Serializable {
    public String merchantCode; //商户编码

    public String shopCode; //店铺编码

    public String commodityCode; //商品编码

    public String commodityName; //商品名称

    public String imgUrl; //商品图片

    public String price; //商品价格
}
