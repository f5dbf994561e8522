/*
 * Top of the plugin chain, which runs from here through Plugin_responseContent and Plugin_body to
 * QueryPlugin. No link is pre-filled, so each getter along it may return null.
 */
package com.mivaro.msop.entity.plugin;

import java.io.Serializable;

public class SN_results implements Serializable {
	
	private static final long serialVersionUID = 6579874330299923870L;
	
	private Plugin_responseContent sn_responseContent;

	public Plugin_responseContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(Plugin_responseContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

}
