/*
 * Holds one rejection reason as a code plus its display text. Both values can be changed after
 * construction.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model;

import java.io.Serializable;

public class RefuseReasonDTO implements Serializable{

	private String rejectReasonCode;
	private String rejectReason;
	
	public  RefuseReasonDTO(String rejectReasonCode,String rejectReason){
		
		this.rejectReasonCode=rejectReasonCode;
		this.rejectReason = rejectReason;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getRejectReasonCode() {
		return rejectReasonCode;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setRejectReasonCode(String rejectReasonCode) {
		this.rejectReasonCode = rejectReasonCode;
	}
	
	/**
	 * Returns only the reason text, not the code, so anything that renders the object through
	 * toString shows that text, or null if it was never set.
	 */
	@Override
	public String toString(){
		return rejectReason;
	}

	public RefuseReasonDTO(){
	}
	
}
