package com.mivaro.fds.module.complaintmanage.model.applyreason;

import java.util.List;

/**
 * The reasons a complaint reply may give, as the back end lists them.
 */
public class ApplyReasonBody {
    private List<ReasonListModel> reasonList;

    public List<ReasonListModel> getReasonList() {
        return reasonList;
    }
}
