/*
 * Root of the edit-plugin response: sn_responseContent holds an EP_responseContent, which stays
 * null until setSn_responseContent assigns one.
 */
package com.mivaro.msop.entity.editplugin;

import java.io.Serializable;

public class EditPluginEntity implements Serializable {

	private static final long serialVersionUID = 3991199754783592811L;

    private EP_responseContent sn_responseContent;

	public EP_responseContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(EP_responseContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}
   
}
