/*
 * Top of the shop chain: ShopInfoEntity to ShopContent to ShopBody to ShopInfo. Each link is built
 * eagerly, so the full getter walk works on a new instance.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;

public class ShopInfoEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ShopContent sn_responseContent = new ShopContent();

	public ShopContent getSn_responseContent() {
		return sn_responseContent;
	}

	public void setSn_responseContent(ShopContent sn_responseContent) {
		this.sn_responseContent = sn_responseContent;
	}

	@Override
	public String toString() {
		return "ShopInfoEntity [sn_responseContent=" + sn_responseContent + "]";
	}

}
