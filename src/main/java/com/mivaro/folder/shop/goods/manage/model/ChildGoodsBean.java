/*
 * One child item from the child-goods query, whose stock and price the subcode screen validates
 * and submits.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class ChildGoodsBean implements Serializable{

    public String inventory;//			子商品库存
    public String price;//			子商品商城价
    public String productCode;//			子商品编号


    public String standardDesc;//自定义的规格描述
}
