/*
 * Holds one brand's name and code as strings; it is the element type of the flat brandList in
 * BrandBrandAndIndustryJsonResult and has no behaviour beyond its getters and setters.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry;

import java.io.Serializable;

public class BrandList implements Serializable {
    private String brandName;
    private String brandCode;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }
}
