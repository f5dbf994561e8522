package com.mivaro.fds.module.complaintmanage.model.applyreason;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ApplyReasonBody {
    private String ret;
    private String errorMsg;
    private List<ReasonListModel> reasonList;

    public String getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ReasonListModel> getReasonList() {
        return reasonList;
    }
}
