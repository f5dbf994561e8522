package com.mivaro.fds.module.complaintmanage.model.complaintlist;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ComPlaintListModel {
    private int totalCount;
    private List<ComPlaintListBody> complainList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ComPlaintListBody> getComplainList() {
        return complainList;
    }
}
