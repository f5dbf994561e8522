/*
 * A single entry, not a list: it holds one industry's name and code as strings and is the element
 * type of the industry lists in BrandAndIndustryList and BrandBrandAndIndustryJsonResult.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry;

import java.io.Serializable;

public class IndustryList implements Serializable {
    private String industryName;
    private String industryCode;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }
}
