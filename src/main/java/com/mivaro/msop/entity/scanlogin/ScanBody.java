/*
 * Holds one ScanData under the scanLogin field. It is created eagerly, so getScanLogin never
 * yields null on a fresh object. ScanLoginContent holds this body.
 */
package com.mivaro.msop.entity.scanlogin;

import java.io.Serializable;

public class ScanBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ScanData scanLogin = new ScanData();

	public ScanData getScanLogin() {
		return scanLogin;
	}

	public void setScanLogin(ScanData scanLogin) {
		this.scanLogin = scanLogin;
	}

	@Override
	public String toString() {
		return "ScanBody [scanLogin=" + scanLogin + "]";
	}

}
