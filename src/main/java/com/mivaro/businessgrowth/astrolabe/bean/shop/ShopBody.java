/*
 * Wraps a single ShopInfo and creates an empty one in the constructor, so getGetShopInfo returns
 * an object unless a caller later sets null.
 */
package com.mivaro.businessgrowth.astrolabe.bean.shop;

import java.io.Serializable;

public class ShopBody implements Serializable{

	private static final long serialVersionUID = 1L;
	private ShopInfo getShopInfo;
	public ShopBody() {
		getShopInfo = new ShopInfo();
	}
	
	public ShopInfo getGetShopInfo() {
		return getShopInfo;
	}
	public void setGetShopInfo(ShopInfo getShopInfo) {
		this.getShopInfo = getShopInfo;
	}
	@Override
	public String toString() {
		return "ShopBody [getShopInfo=" + getShopInfo + "]";
	}
	
}
