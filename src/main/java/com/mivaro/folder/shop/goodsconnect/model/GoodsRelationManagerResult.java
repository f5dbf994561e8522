/*
 * Top-level reply whose content holds one page of goods-relation rows and its status.
 */
package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;

/**
 * 类描述: 请求商品关联管理的
 */
public class GoodsRelationManagerResult implements Serializable {

    public GoodsRelationManagerContentBean content;
}
