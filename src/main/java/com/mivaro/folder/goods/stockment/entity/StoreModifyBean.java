/*
 * Wraps the inventory update response: a status flag, an error code and message, and the result
 * under updCommodityInventory, the same name as the request parameter in
 * StoreController.updateCommodityInventory.
 */
package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;

public class StoreModifyBean implements Serializable {

    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * No import names UpdCommodityInventoryBean, so Java resolves it from this same package.
     */
    private UpdCommodityInventoryBean updCommodityInventory;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public UpdCommodityInventoryBean getUpdCommodityInventory() {
        return updCommodityInventory;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setUpdCommodityInventory(UpdCommodityInventoryBean updCommodityInventory) {
        this.updCommodityInventory = updCommodityInventory;
    }
}
