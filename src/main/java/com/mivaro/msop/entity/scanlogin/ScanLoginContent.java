/*
 * Pairs a ScanBody with an ErrorEntity and sits between ScanLoginEntity and ScanBody. Both parts
 * are created at construction. Setters replace the reference outright, so passing null removes the
 * eager default.
 */
package com.mivaro.msop.entity.scanlogin;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 * 登陆内容
 */
public class ScanLoginContent implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ScanBody sn_body = new ScanBody();
	
	private ErrorEntity sn_error = new ErrorEntity();

	public ScanBody getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_body(ScanBody sn_body) {
		this.sn_body = sn_body;
	}

	public void setSn_error(ErrorEntity sn_error) {
		this.sn_error = sn_error;
	}

	@Override
	public String toString() {
		return "ScanLoginContent [sn_body=" + sn_body + ", sn_error="
				+ sn_error + "]";
	}

}
