/*
 * Serializable bean for one tracking step, holding a status description and its time as plain
 * strings with no parsing or validation.
 */
package com.mivaro.msop.patch.acinvoice;

import java.io.Serializable;

public class AcQueryExpressInfoListSubBody implements Serializable{

	private String statusContent;
	private String statusTime;
	
	public String getStatusContent() {
		return statusContent;
	}
	public String getStatusTime() {
		return statusTime;
	}
	public void setStatusContent(String statusContent) {
		this.statusContent = statusContent;
	}
	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}
	
	
	
	
}
