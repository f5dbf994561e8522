/*
 * Holds a shop prepared for output: vendorNm and shopLogoUrl are set at construction, and
 * shopTargetVal stays null until setShopTargetVal runs.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop;

import java.io.Serializable;

public class HotProShopResult implements Serializable {
    private String shopLogoUrl;
    private String shopTargetVal;
    private String vendorNm;

    /**
     * The vendor name comes first and the logo URL second. Both are Strings, so a swapped call
     * compiles and stores each value in the other's field.
     */
    public HotProShopResult(String vendorNm, String shopLogoUrl) {
        this.vendorNm = vendorNm;
        this.shopLogoUrl = shopLogoUrl;
    }

    public String getShopLogoUrl() {
        return this.shopLogoUrl;
    }

    public String getShopTargetVal() {
        return this.shopTargetVal;
    }

    public String getVendorNm() {
        return this.vendorNm;
    }

    public void setShopLogoUrl(String shopLogoUrl) {
        this.shopLogoUrl = shopLogoUrl;
    }

    public void setShopTargetVal(String shopTargetVal) {
        this.shopTargetVal = shopTargetVal;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
    }
}
