/*
 * Holds one HotSaleShopResult under the hotShopTop property; it stays null until set.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop;

import java.io.Serializable;

/**
 * 热销店铺的接口的数据结构
 */
public class HotSaleShopJSONResult implements Serializable {
	private HotSaleShopResult hotShopTop;

	public HotSaleShopResult getHotShopTop() {
		return hotShopTop;
	}

	public void setHotShopTop(HotSaleShopResult hotShopTop) {
		this.hotShopTop = hotShopTop;
	}
}
