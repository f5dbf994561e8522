/*
 * Wraps the reply to a stock change request: a return flag, an error code and message, and the
 * updated inventory payload. Nothing here checks that the flag and the payload agree.
 */
package com.mivaro.store.entity;

import java.io.Serializable;

public class StoreModifyBean implements Serializable{

    /**
     * Held apart from errorMsg, so a reply can carry a code, a message, both or neither.
     */
    private String errorCode;
    private String returnFlag;
    private String errorMsg;
    private UpdCommodityInventoryBean updCommodityInventory;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public UpdCommodityInventoryBean getUpdCommodityInventory() {
        return updCommodityInventory;
    }

    public void setUpdCommodityInventory(UpdCommodityInventoryBean updCommodityInventory) {
        this.updCommodityInventory = updCommodityInventory;
    }
}
