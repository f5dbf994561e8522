/*
 * One child item's code, stock and prices as strings; the inventory screens serialize lists of
 * these to JSON for submission.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class ChildCmListBean implements Serializable{

    public String productCode;//	子商品创建编码

    public String referencePrice;//	商品市场价格

    public String inventory;//	商品库存

    public String price;//	商品原价格

}
