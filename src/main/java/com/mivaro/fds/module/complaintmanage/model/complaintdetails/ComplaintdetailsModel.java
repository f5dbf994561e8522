package com.mivaro.fds.module.complaintmanage.model.complaintdetails;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ComplaintdetailsModel {
    private String ret;
    private String errorMsg;
    private ResultBody complainMap;

    public String getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBody getComplainMap() {
        return complainMap;
    }
}
