/*
 * Wraps one stock query reply: a return flag, an error message and the inventory payload.
 */
package com.mivaro.store.entity;

import java.io.Serializable;

public class StoreItemBean implements Serializable{

    /**
     * Shown to the user when the flag is neither empty nor "Y".
     */
    private String errorMsg;
    private CommodityInventoryBean commodityInventory;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CommodityInventoryBean getCommodityInventory() {
        return commodityInventory;
    }

    public void setCommodityInventory(CommodityInventoryBean commodityInventory) {
        this.commodityInventory = commodityInventory;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
    /**
     * 返回标志 Y成功，其它为失败
     */
    private String returnFlag;
}
