/*
 * Groups a list of RefuseReasonDTO entries with a returnFlag string; RefuseReasonModel holds one
 * of these.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model;

import java.io.Serializable;
import java.util.List;

public class RejectReason implements Serializable{

	/**
	 * Stays null until setChangeReasonList is called, and the getter hands back the stored list
	 * itself.
	 */
	private List<RefuseReasonDTO> changeReasonList;
	
	private String returnFlag;
	
	public List<RefuseReasonDTO> getChangeReasonList() {
		return changeReasonList;
	}


	public String getReturnFlag() {
		return returnFlag;
	}


	public void setChangeReasonList(List<RefuseReasonDTO> changeReasonList) {
		this.changeReasonList = changeReasonList;
	}


	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

}
