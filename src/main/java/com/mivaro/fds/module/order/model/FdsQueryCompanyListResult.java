package com.mivaro.fds.module.order.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class FdsQueryCompanyListResult {
    private String returnFlag;
    private FdsQueryCompanyListModel data;

    public String getReturnFlag() {
        return returnFlag;
    }

    public FdsQueryCompanyListModel getData() {
        return data;
    }
}
