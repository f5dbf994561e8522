/*
 * Gson response model for one page of the price list. The paging fields arrive as strings. The
 * three overrides pass the row list, the return flag and totalRecords to the shared
 * BaseBeanMethodInterface, so generic list code can read them without knowing this type.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.folder.shop.youhuo.base.BaseBeanMethodInterface;

import java.io.Serializable;
import java.util.List;

/**
 * DistributorPriceData here is a type parameter, and inside this file it hides the class of the
 * same name.
 */
public class DistributorPriceBean<DistributorPriceData> implements Serializable, BaseBeanMethodInterface<DistributorPriceData> {
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("returnFlag")
    public String returnFlag;
    @SerializedName("page")
    public String page;
    @SerializedName("pageSize")
    public String pageSize;
    @SerializedName("totalRecords")
    public String totalRecords;
    @SerializedName("resultList")
    public List<DistributorPriceData> resultList;

    @Override
    public List<DistributorPriceData> getListData() {
        return resultList;
    }

    @Override
    public String getReturnFlag() {
        return returnFlag;
    }

    @Override
    public String getTotalNum() {
        return totalRecords;
    }
}
