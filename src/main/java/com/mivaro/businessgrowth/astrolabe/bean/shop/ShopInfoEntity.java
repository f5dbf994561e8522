/*
 * Sits at the top of the nested shop object chain. Constructing it builds a ShopContent, which
 * builds a ShopBody, a ShopInfo and a ShopevalInfo in turn. A new instance can therefore be walked
 * down to the evaluation without null checks, until some setter puts a null in.
 */
package com.mivaro.businessgrowth.astrolabe.bean.shop;

import java.io.Serializable;

public class ShopInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private ShopContent sn_responseContent;
	public ShopInfoEntity() {
		sn_responseContent = new ShopContent();
	}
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
