/*
 * Pairs a ScanAuthorizeBody with an ErrorEntity. Both are built at construction, so a caller can
 * walk from ScanAuthorizeEntity down to the body without null checks. That holds only until a
 * setter is given null, because setters replace the reference outright.
 */
package com.mivaro.msop.entity.scanauthorize;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 * PC端 查询能否免登陆
 */
public class ScanAuthorizeContent implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ScanAuthorizeBody sn_body = new ScanAuthorizeBody();
	
	private ErrorEntity sn_error = new ErrorEntity();

	public ScanAuthorizeBody getSn_body() {
		return sn_body;
	}

	public ErrorEntity getSn_error() {
		return sn_error;
	}

	public void setSn_body(ScanAuthorizeBody sn_body) {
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
