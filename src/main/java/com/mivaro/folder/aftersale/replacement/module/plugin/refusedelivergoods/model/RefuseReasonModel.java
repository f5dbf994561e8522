/*
 * Wraps a RejectReason, which in turn holds the list of RefuseReasonDTO entries, and carries its
 * own returnFlag separate from the one inside RejectReason; there is no logic beyond getters and
 * setters.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model;

import java.io.Serializable;

public class RefuseReasonModel implements Serializable {
	
	private RejectReason rejectReason;

	private String returnFlag;
	
	public RejectReason getRejectReason() {
		return rejectReason;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setRejectReason(RejectReason rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	
}
