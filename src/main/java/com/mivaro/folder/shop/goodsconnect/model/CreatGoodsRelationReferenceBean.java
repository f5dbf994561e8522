package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;

/**
 * 类描述: 发起商品关联的实体类(传递)
 */
public class CreatGoodsRelationReferenceBean implements Serializable {
    //店铺编号
    public String storeCode;
    //供应商编号
    public String vendorCode;
    //品牌编号
    public String brandCode;
    //品类编号
    public String categoryCode;
    //属性列表
    public String attrDescList;
    //cm列表
    public String cmList;
}
