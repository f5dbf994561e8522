/*
 * Serializable holder that groups a CheckVerifyCodeCode body, a Head and an ErrorEntity under
 * sn_-prefixed fields; toString joins all three into one string.
 */
package com.mivaro.msop.login.security.model.checkVerifycode;

import com.mivaro.msop.entity.ErrorEntity;
import com.mivaro.msop.entity.Head;

import java.io.Serializable;

public class CheckVerifyCodeContent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All three parts start non-null, so the getters return objects on a new instance until a
	 * setter stores null.
	 */
	private CheckVerifyCodeCode sn_body = new CheckVerifyCodeCode();
	private Head sn_head = new Head();
	private ErrorEntity sn_error = new ErrorEntity();

	public CheckVerifyCodeCode getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public Head getSn_head() {
		return sn_head;
	}

	public void setSn_body(CheckVerifyCodeCode sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	public void setSn_head(Head sn_head) {
		this.sn_head = sn_head;
	}

	@Override
	public String toString() {
		return "NoteContent [sn_body=" + sn_body + ", sn_head=" + sn_head
				+ ", sn_error=" + sn_error + "]";
	}

}
