package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 活动商品对象
 *
 */

public class OFRDAtivityProductModel implements Serializable {
    /** 商品编码	String	C	*/
    public String productCode;
    /** 商品类型	在新增满减规则中，全部商品传03全部商品维度
    在新增满减阶梯标签中，全场维度传03全场
    天天如意传04天天如意维度	String	C	*/
    public String productType;
}
