/*
 * Serializable goods record whose commodityList holds further records of the same type, so a main
 * product and its sub-products share one class and can nest to any depth. It has the same fields
 * as OFRDActivityGoodsModel, plus flag and the local isChecked selection state. Instances of it
 * are the values in the map carried by OFRDSelectedGoodsEvent.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * 创建商品bean
 *
 */

public class OFRDCreatGoodsModel implements Serializable {

    /** 商品编码	*/
    public String commodityCode;
    /** 主商品品牌code	*/
    public String brandCode;
    /** 主商品三级类目编码	*/
    public String tcategoryCode;
    /** 店铺编码	*/
    public String shopCode;
    /** 商家编码	*/
    public String merchantCode;
    /** 主商品分类编码	*/
    public String categoryCode;
    /** 主商品品牌名称	*/
    public String brandName;
    /** 主商品类型	*/
    public String commodityType;
    /** 主商品分类名称	*/
    public String categoryName;
    /** 主商品图片URL	*/
    public String commodityUrl;
    /** 子商品列表	*/
    public List<OFRDCreatGoodsModel> commodityList;
    /** 主商品品名	*/
    public String commodityName;
    /** 主商品二级类目编码	*/
    public String scategoryCode;
    /** 主商品图片URL	*/
    public String imgUrl;
    /** 主商品一级类目编码	*/
    public String fcategoryCode;
    /** 主商品编码	*/
    public String parentCommodityCode;
    /** 保税标识	*/
    public String hwgFlag;
    /** 价格	*/
    public String price;
    /** 数量	*/
    public String commodityNum;

    public String flag;

    /**
     * 业务逻辑字段
     */
    public boolean isChecked;
}
