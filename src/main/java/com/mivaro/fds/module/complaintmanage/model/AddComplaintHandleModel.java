package com.mivaro.fds.module.complaintmanage.model;

/**
 * The answer to a complaint reply: "Y" when it was taken, else the back end's message.
 */
public class AddComplaintHandleModel {
    private String ret;
    private String errorMsg;

    public String getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
