/*
 * Wraps the inventory query response: a status flag, an error message and the result page under
 * commodityInventory, the same name that StoreController.queryCommodityInventory uses for its
 * request parameter.
 */
package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;

public class StoreItemBean implements Serializable {


    /**
     * Null unless set, so reading the rows means checking two levels that can be null: this field
     * and its inventory list.
     */
    private CommodityInventoryBean commodityInventory;
    private String errorMsg;
    private String returnFlag;

    public CommodityInventoryBean getCommodityInventory() {
        return commodityInventory;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setCommodityInventory(CommodityInventoryBean commodityInventory) {
        this.commodityInventory = commodityInventory;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
