/*
 * Gson response model for the detail request of one product, holding its variant rows in
 * resultList together with the error fields and a return flag.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.folder.shop.youhuo.base.BaseBeanMethodInterface;

import java.io.Serializable;
import java.util.List;

public class DistributorPriceDescBean<DistributorPriceDescData> implements Serializable, BaseBeanMethodInterface<DistributorPriceDescData> {

    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("returnFlag")
    public String returnFlag;
    @SerializedName("resultList")
    public List<DistributorPriceDescData> resultList;

    @Override
    public List<DistributorPriceDescData> getListData() {
        return resultList;
    }

    @Override
    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * The detail response has no total count, so this always returns null, and callers of
     * getTotalNum must handle that.
     */
    @Override
    public String getTotalNum() {
        return null;
    }
}
