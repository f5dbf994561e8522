/*
 * Holds the goods-detail response, whose resultList carries a product's price rows.
 * DistributorDescUpdateTask also reads that same resultList back to build its price-update
 * request.
 */
package com.mivaro.folder.shop.youhuo.distributor.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.folder.shop.youhuo.base.BaseBeanMethodInterface;

import java.io.Serializable;
import java.util.List;

public class DistributorGoodsDescBean<DistributorGoodsDescData> implements Serializable, BaseBeanMethodInterface<DistributorGoodsDescData> {
    public @SerializedName("returnFlag") String returnFlag;
    public @SerializedName("errorMsg") String errorMsg;
    public @SerializedName("resultList") List<DistributorGoodsDescData> resultList;
    public @SerializedName("errorCode") String errorCode;

    /***** BaseBeanMethodInterface *****/
    @Override
    public List<DistributorGoodsDescData> getListData() {
        return resultList;
    }

    @Override
    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * The response has no total-count field, so this always returns null; callers of getTotalNum
     * must allow for null here.
     */
    @Override
    public String getTotalNum() {
        return null;
    }
}
