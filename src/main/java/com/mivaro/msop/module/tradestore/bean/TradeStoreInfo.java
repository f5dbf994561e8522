/*
 * Serializable holder of a store's code and name, filled through the setters and read back through
 * the getters; both fields stay null until set.
 */
package com.mivaro.msop.module.tradestore.bean;

import java.io.Serializable;

public class TradeStoreInfo implements Serializable {
    private String storeCode;
    private String storeName;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
