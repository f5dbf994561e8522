/*
 * Code of one exchangeable product and its exchangeable quantity, both as strings.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

public class ODExchangeGoodsModel implements Serializable {
    public String exchangeProductCode; //兑换商品编码

    public String exchangeQuantity; //可兑换数量

}
