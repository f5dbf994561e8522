/*
 * Holds one paged goods-list response, filled by Gson, with the same fields and getters as the
 * distributor list envelope. Shared paging code reads rows, status flag and total through
 * BaseBeanMethodInterface.
 */
package com.mivaro.folder.shop.youhuo.distributor.bean;

import com.mivaro.folder.shop.youhuo.base.BaseBeanMethodInterface;

import java.io.Serializable;
import java.util.List;

/**
 * DistributorGoodsData is a type variable here, not the bean class, so list elements take whatever
 * type the caller supplies.
 */
public class DistributorGoodsBean<DistributorGoodsData> implements Serializable, BaseBeanMethodInterface<DistributorGoodsData> {
    public String page;
    public String pageSize;
    public String totalRecords;
    public String errorMsg;
    public String returnFlag;
    public String errorCode;
    public List<DistributorGoodsData> resultList;

    /***** BaseBeanMethodInterface *****/
    @Override
    public List<DistributorGoodsData> getListData() {
        return resultList;
    }

    @Override
    public String getReturnFlag() {
        return returnFlag;
    }

    @Override
    public String getTotalNum() {
        // totalRecords is passed back as the server's text, with no parsing.
        return totalRecords;
    }
}
