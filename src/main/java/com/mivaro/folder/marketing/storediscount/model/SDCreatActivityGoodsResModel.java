/*
 * The same shape as SDActivityGoodsResModel, except the goods list is named list, not
 * activityProductList.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.List;

public class SDCreatActivityGoodsResModel implements Serializable {
    public String returnFlag;//返回标识
    public String errorCode;//错误返回码
    public String errorMsg;//错误返回信息
    public String pageNo;//第几页
    public String pageSize;//	每页记录数
    public String totalCount;//	商品种子总数
    public List<SDActivityGoodsModel> list;//商品列表
}
