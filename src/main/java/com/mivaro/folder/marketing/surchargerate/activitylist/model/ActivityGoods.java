/*
 * Holds one goods entry with its commodity, category, brand, shop and merchant codes and names.
 * Every value, including price and image link, is kept as a string.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;

public class ActivityGoods implements Serializable {

    public String categoryCode;
    public String commodityCode;
    /**
     * 商品名称
     */
    public String commodityName;
    public String brandName;
    public String categoryName;
    /**
     * 商品价格
     */
    public String price;
    public String shopCode;
    public String brandCode;
    public String hwgFlag;
    public String commodityNum;
    public String commodityType;
    public String commodityUrl;
    public String fcategoryCode;
    public String scategoryCode;
    public String merchantCode;
    /**
     * Code of the parent commodity.
     */
    public String parentCommodityCode;

    /**
     * 商品图片链接
     */
    public String imgUrl;
}
