/*
 * One shop entry in the shop ranking, with its ID, name, link, logo link and sales index, all as
 * strings.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustryShop implements Serializable {
    /**
     * 店铺ID
     */
    public String shopCode;
    /**
     * 店铺名称
     */
    public String shopName;
    /**
     * 店铺链接
     */
    public String shopUrl;
    /**
     * 店铺销售额指数
     */
    public String payAmntIndex;
    /**
     * 店标
     */
    public String shopLogoUrl;
}
