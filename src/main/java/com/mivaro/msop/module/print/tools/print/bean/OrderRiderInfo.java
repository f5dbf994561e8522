/*
 * Records one rider delivery node as a description string and a time string, both held as text.
 */
package com.mivaro.msop.module.print.tools.print.bean;

import java.io.Serializable;

/**
 * 描述：骑手配送节点
 */
public class OrderRiderInfo implements Serializable {

	private String logisNodeDesc;//描述
	/**
	 * The time is plain text, so any ordering of nodes must parse it outside this class.
	 */
	private String logisNodeTime;//时间

	public String getLogisNodeDesc() {
		return logisNodeDesc;
	}
	public String getLogisNodeTime() {
		return logisNodeTime;
	}
	public void setLogisNodeDesc(String logisNodeDesc) {
		this.logisNodeDesc = logisNodeDesc;
	}
	public void setLogisNodeTime(String logisNodeTime) {
		this.logisNodeTime = logisNodeTime;
	}
}
