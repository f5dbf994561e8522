/*
 * Outermost serializable wrapper that nests one CheckVerifyCodeContent under sn_responseContent,
 * so the chain runs entity, then content, then body.
 */
package com.mivaro.msop.login.security.model.checkVerifycode;

import java.io.Serializable;

public class CheckVerifyCodeEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly, so the full nested chain exists on a new instance.
	 */
	private CheckVerifyCodeContent sn_responseContent = new CheckVerifyCodeContent();

	public CheckVerifyCodeContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(
			CheckVerifyCodeContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
				+ "]";
	}

}
