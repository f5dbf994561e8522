/*
 * Top of the authorize chain, holding one ScanAuthorizeContent that is created eagerly. Its
 * toString nests the toString of the content, then the body, then the data, so one call prints the
 * whole tree.
 */
package com.mivaro.msop.entity.scanauthorize;

import java.io.Serializable;

/**
 * 判断PC端能否免密登陆
 */
public class ScanAuthorizeEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ScanAuthorizeContent sn_responseContent = new ScanAuthorizeContent();

	public ScanAuthorizeContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(ScanAuthorizeContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "ScanLoginEntity [sn_responseContent=" + sn_responseContent
				+ "]";
	}
	
}
