/*
 * Store name and status section of the shop info response, with the status code and its
 * description held as separate strings.
 */
package com.mivaro.msop.patch.shopinfo;

import java.io.Serializable;

/**
 * 门店信息
 */

public class StoreInfo implements Serializable {

    private String storeName;
    private String storeStatus;
    private String storeStatusDes;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getStoreStatusDes() {
        return storeStatusDes;
    }

    /**
     * The parameter is capitalized, but the assignment goes through this, so the field is still
     * set.
     */
    public void setStoreName(String StoreName) {
        this.storeName = StoreName;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setStoreStatusDes(String storeStatusDes) {
        this.storeStatusDes = storeStatusDes;
    }

    /**
     * Prints all three fields for logging.
     */
    @Override
    public String toString() {
        return "StoreInfo{" +
                "storeName='" + storeName + '\'' +
                ", storeStatus='" + storeStatus + '\'' +
                ", storeStatusDes='" + storeStatusDes + '\'' +
                '}';
    }
}
