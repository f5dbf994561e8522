/*
 * Outer wrapper of the child-goods query reply, holding only its body.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class ChildGoodsResult implements Serializable {

    public ChildGoodsContent content;

}
