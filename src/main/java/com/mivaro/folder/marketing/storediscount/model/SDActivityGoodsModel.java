/*
 * A serializable goods entry with public fields for shop, category, brand, price and selection
 * data; it can nest further entries of the same type.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SDActivityGoodsModel implements Serializable{
    public String shopCode;
    public String fcategoryCode;
    public String scategoryCode;
    public String tcategoryCode;
    public String commodityName;
    //是否已选择的标记位
    public boolean isChecked;
    /**
     * The list uses the class's own type, so entries can form a tree; code that walks it must stop
     * at null lists.
     */
    public ArrayList<SDActivityGoodsModel> commodityList;

    /**
     * 活动种子商品编码
     */
    public String commodityCode;
    public String brandCode;
    public String brandName;
    /**
     * 商品图片地址
     */
    public String imgUrl;
    /**
     * 商品实际价格
     */
    public String pgPrice;
    /**
     * 商品促销价格
     */
    public String price;
    /**
     * 商品类型
     */
    public String commodityType;
    public String commodityNum;
    public String merchantCode;
    public String categoryCode;
    public String categoryName;
    public String peopleNum;
    public String hwgFlag;
    public String flag;
    /**
     * This is a code string, not a reference, so finding the parent means looking it up by code.
     */
    public String parentCommodityCode;
    public String commodityUrl;//商品链接

}
