package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;

/**
 * 类描述: 商品关联实体类
 */
public class CMBean implements Serializable {
    /**第一个属性的名字*/
    public String attrDesc1;
    /**第一个属性的值*/
    public String attrValue1Desc;
    /**第二个属性的名字*/
    public String attrDesc2;
    /**第二个属性的值*/
    public String attrValue2Desc;
    /**第三个属性的名字*/
    public String attrDesc3;
    /**第三个属性的值*/
    public String attrValue3Desc;
    /**第四个属性的名字*/
    public String attrDesc4;
    /**第四个属性的值*/
    public String attrValue4Desc;
    /**商品cm码*/
    public String productCode;
}
