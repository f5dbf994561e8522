/*
 * Request payload with a complaint code and a shop code, both plain strings that stay null until
 * their setters are called; there is no logic or validation.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintrack;

import java.io.Serializable;

public class SoComplainTrackDataRequestBody implements Serializable {
    private String complainCode;  // 订单号
    private String shopCode;  //  店铺号

    public String getComplainCode() {
        return complainCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
