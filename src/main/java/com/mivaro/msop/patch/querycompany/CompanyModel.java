/*
 * Serializable pair of a company name and a company code for one suggestion; both strings stay
 * null until set, and nothing checks that they belong together.
 */
package com.mivaro.msop.patch.querycompany;

import java.io.Serializable;

/**
 * 按运单号推荐的一家物流公司。
 */
public class CompanyModel implements Serializable {
    private String companyName;
    private String companyCode;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
