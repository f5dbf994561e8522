/*
 * Serializable holder that groups a ValidateCode body, a Head and an ErrorEntity under
 * sn_-prefixed fields, each replaceable through its own setter.
 */
package com.mivaro.msop.login.security.model.validatecode;

import com.mivaro.msop.entity.ErrorEntity;
import com.mivaro.msop.entity.Head;

import java.io.Serializable;

public class ValidateCodeContent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each part is created at construction, so the getters return objects on a new instance until
	 * a setter stores null.
	 */
	private ValidateCode sn_body = new ValidateCode();
	private Head sn_head = new Head();
	private ErrorEntity sn_error = new ErrorEntity();

	public ValidateCode getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public Head getSn_head() {
		return sn_head;
	}

	public void setSn_body(ValidateCode sn_body) {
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
