/*
 * Holds one ShopInfo in a field named getShopInfo, which is why its accessors read getGetShopInfo
 * and setGetShopInfo. The ShopInfo is created eagerly.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;

/**
 * 店铺信息获取
 */
public class ShopBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ShopInfo getShopInfo = new ShopInfo();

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
