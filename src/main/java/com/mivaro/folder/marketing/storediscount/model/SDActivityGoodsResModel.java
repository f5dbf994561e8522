/*
 * A paged goods list response: the status trio, paging strings, and activityProductList of
 * SDActivityGoodsModel.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.List;

public class SDActivityGoodsResModel implements Serializable {
    public String returnFlag;//返回标识
    public String errorCode;//错误返回码
    public String errorMsg;//错误返回信息
    public String pageNo;//第几页
    public String pageSize;//每页大小
    public String totalCount;//商品种子总数
    /**
     * 活动商品列表
     */
    public List<SDActivityGoodsModel> activityProductList;
}
