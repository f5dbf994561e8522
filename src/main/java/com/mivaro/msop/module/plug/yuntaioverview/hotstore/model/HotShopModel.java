/*
 * Carries one response for the hot-shop view as a plain serializable bean. It holds a result code
 * and message, a list of dated ShopRecentRank entries, a single selfShop Result and a list of
 * Result entries in top20Shop. It has no logic beyond getters, setters and a toString that nests
 * the toString of each contained object.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * 爆款店铺通用数据展示model
 */
public class HotShopModel implements Serializable {

    private String resultCode;
    private String resultMsg;
    private List<ShopRecentRank> shopRecentRank;

    private Result selfShop;
    /**
     * Holds any number of entries; nothing here limits the list to twenty or sorts it.
     */
    private List<Result> top20Shop;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Result getSelfShop() {
        return selfShop;
    }

    public List<ShopRecentRank> getShopRecentRank() {
        return shopRecentRank;
    }

    public List<Result> getTop20Shop() {
        return top20Shop;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSelfShop(Result selfShop) {
        this.selfShop = selfShop;
    }

    public void setShopRecentRank(List<ShopRecentRank> shopRecentRank) {
        this.shopRecentRank = shopRecentRank;
    }

    public void setTop20Shop(List<Result> top20Shop) {
        this.top20Shop = top20Shop;
    }

    @Override
    public String toString() {
        // Concatenation turns a null list or selfShop into the text null instead of throwing.
        return "HotShopModel{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", shopRecentRank=" + shopRecentRank +
                ", selfShop=" + selfShop +
                ", top20Shop=" + top20Shop +
                '}';
    }
}
