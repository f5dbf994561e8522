/*
 * Holds one page of goods-relation rows plus status; paging numbers, total count and success flag
 * all arrive as Strings.
 */
package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;
import java.util.List;

public class GoodsRelationManagerContentBean implements Serializable {
    /**
     * 错误码
     */
    public String errorCode;
    /**
     * 错误信息
     */
    public String errorMsg;
    /**
     * 页码
     */
    public String pageNo;
    /**
     * 每页大小
     */
    public String pageSize;
    /**
     * 是否成功
     */
    public String returnFlag;
    /**
     * 总条数
     */
    public String totalCount;

    /**
     * Rows for this page; null until assigned.
     */
    public List<GoodsRelationManagerBean> data;
}
