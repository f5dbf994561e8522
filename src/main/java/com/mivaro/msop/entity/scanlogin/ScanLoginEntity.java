/*
 * Top of the scan login chain: ScanLoginEntity to ScanLoginContent to ScanBody to ScanData. Every
 * link is built eagerly, so a full getter walk works on a new instance.
 */
package com.mivaro.msop.entity.scanlogin;

import java.io.Serializable;

// 扫描登录实体类
public class ScanLoginEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private ScanLoginContent sn_responseContent = new ScanLoginContent();

	public ScanLoginContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(ScanLoginContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "ScanLoginEntity [sn_responseContent=" + sn_responseContent
				+ "]";
	}

}
