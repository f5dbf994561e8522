/*
 * Serializable result holding a flag string, a list of HotSaleShopEntity and an error message,
 * each read and written through plain accessors that check nothing.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop;

import java.io.Serializable;
import java.util.List;

public class HotSaleShopResult implements Serializable {
    private String returnFlag;
    /**
     * Stays null until setDataList runs; the getter returns the stored list itself, so callers
     * that change it change this result.
     */
    private List<HotSaleShopEntity> dataList;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public List<HotSaleShopEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<HotSaleShopEntity> dataList) {
        this.dataList = dataList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
