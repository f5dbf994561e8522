/*
 * One row of a goods-relation management list: apply code, category and brand codes and names, up
 * to four attribute names, linked cm count and cluster name. All fields are public Strings, the
 * count included, so numeric use needs parsing and null checks.
 */
package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;

public class GoodsRelationManagerBean implements Serializable{
    /**
     * 申请编号
     */
    public String applyCode;
    /**
     * 类别编号
     */
    public String categoryCode;
    /**
     * 类别名称
     */
    public String categoryName;
    /**
     * 品牌编号
     */
    public String brandCode;
    /**
     * 品牌名称
     */
    public String brandName;
    /**
     * 属性名1
     */
    public String attrDesc1;
    /**
     * 属性名2
     */
    public String attrDesc2;
    /**
     * 属性名3
     */
    public String attrDesc3;
    /**
     * 属性名4
     */
    public String attrDesc4;
    /**
     * 关联cm数量
     */
    public String relationCmNum;
    /**
     * 关联簇
     */
    public String clusterName;

}
