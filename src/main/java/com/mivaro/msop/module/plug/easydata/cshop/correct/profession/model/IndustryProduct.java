/*
 * One entry of the product ranking in an IndustryResult, with every value, the sales index
 * included, held as a string.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustryProduct implements Serializable {
    /**
     * 商品名称
     */
    public String productName;
    /**
     * 商品链接
     */
    public String productUrl;
    /**
     * 商品ID
     */
    public String productCode;
    /**
     * 商品销售额指数
     */
    public String payAmuntIndex;
}
