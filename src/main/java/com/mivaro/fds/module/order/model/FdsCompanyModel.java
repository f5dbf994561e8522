package com.mivaro.fds.module.order.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class FdsCompanyModel {
    private String companyCode;
    private String companyName;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }
}
