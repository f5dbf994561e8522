/*
 * One reward tier: two text fields, the tier value, and the count and list of products that can be
 * exchanged at this tier.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ODRuleFloorModel implements Serializable {
    public String discountCondition; //文案

    public String discountDesc; //文案

    public String floor; //阶梯

    public String exchangeProductCount; //阶梯可兑换数量

    public ArrayList<ODExchangeGoodsModel> exchangeProductList; //阶梯可兑换商品
}
