/*
 * One page of selectable products: error fields and flag, paging values kept as strings, and the
 * product list for that page.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * 创建活动-选择商品bean
 */
public class ODActivityGoodsResponseModel implements Serializable {
    public String errorCode; //错误码

    public String errorMsg; //错误描述

    public String returnFlag; //标志位

    public String pageNo;

    public String pageSize;

    public String totalCount;

    public List<ODActivityGoodsModel> activityProductList;
}
