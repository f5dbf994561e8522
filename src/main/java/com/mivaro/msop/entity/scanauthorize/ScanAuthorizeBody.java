/*
 * Middle layer of the authorize chain, between ScanAuthorizeContent and ScanAuthorizeData. It
 * holds one ScanAuthorizeData that is created eagerly, so getAuthorize returns an object on a
 * fresh instance.
 */
package com.mivaro.msop.entity.scanauthorize;

import java.io.Serializable;

/**
 * PC端查询能否免登陆
 */
public class ScanAuthorizeBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ScanAuthorizeData authorize = new ScanAuthorizeData();

	public ScanAuthorizeData getAuthorize() {
		return authorize;
	}

	public void setAuthorize(ScanAuthorizeData authorize) {
		this.authorize = authorize;
	}

	@Override
	public String toString() {
		return "ScanAuthorizeBody [authorize=" + authorize + "]";
	}
	
}
