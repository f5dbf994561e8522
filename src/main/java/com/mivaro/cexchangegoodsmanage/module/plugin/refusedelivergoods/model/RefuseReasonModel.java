/*
 * Serializable holder that pairs a rejection reason payload with a return flag; both fields are
 * private and are set and read only through their plain accessors.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model;

import java.io.Serializable;

/**
 * <p/>
 * 描述：拒绝送货原因Model
 * <p/>
 */

public class RefuseReasonModel implements Serializable {
    /**
     * This nested payload carries its own return flag, separate from the one held here.
     */
    private RejectReason rejectReason;

    private String returnFlag;

    public void setRejectReason(RejectReason rejectReason) {
        this.rejectReason = rejectReason;
    }

    public RejectReason getRejectReason() {
        return rejectReason;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }
}
