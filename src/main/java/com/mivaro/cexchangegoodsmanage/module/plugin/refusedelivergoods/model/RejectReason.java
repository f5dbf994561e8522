/*
 * Serializable payload holding a return flag and the list of reason entries, stored and handed
 * back by reference through its accessors.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model;

import java.io.Serializable;
import java.util.List;

public class RejectReason implements Serializable {

    private String returnFlag;
    private List<RefuseReasonDTO> changeReasonList;


    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * The list is kept exactly as passed, so later changes made by the caller show up here, and
     * null stays null.
     */
    public void setChangeReasonList(List<RefuseReasonDTO> changeReasonList) {
        this.changeReasonList = changeReasonList;
    }

    public List<RefuseReasonDTO> getChangeReasonList() {
        return changeReasonList;
    }
}
