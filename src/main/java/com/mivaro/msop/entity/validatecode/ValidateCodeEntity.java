/*
 * Outermost serializable wrapper that nests one ValidateCodeContent under sn_responseContent, so
 * the chain runs entity, then content, then body, head and error.
 */
package com.mivaro.msop.entity.validatecode;

import java.io.Serializable;

public class ValidateCodeEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly, so the whole nested chain exists on a new instance.
	 */
	private ValidateCodeContent sn_responseContent = new ValidateCodeContent();

	public ValidateCodeContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(ValidateCodeContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
				+ "]";
	}

}
