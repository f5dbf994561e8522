package com.mivaro.msop.module.plug.yuntaioverview.live.model;

import com.mivaro.msop.util.DataFormatUtils;

/**
 * Shared view of hot-sale product and shop rows; both percent getters parse through
 * DataFormatUtils.
 */
public abstract class BaseRealTimeEntity {

	/**
	 * @return 1 for a hot sale product entity, 0 for a hot sale shop entity
	 */
	public abstract int getEntityType();

	/**
	 * name of product or shop
	 */
	public abstract String getName();

	/**
	 * 是否是关注
	 */
	public boolean isFocus() {
		return false; // 默认不支持关注属性
	}

	/**
	 * 商品或店铺编码
	 */
	public abstract String getCode();

	/**
	 * 获取百分比的整数值
	 */
	public int getPercentAsInt() {
		return DataFormatUtils.parsePercentToInt(getPercent());
	}

	/**
	 * 获取百分比的字符串
	 */
	public abstract String getPercent();

	/**
	 * 获取昨日百分比的字符串
	 */
	public String getYesterdayPercent() {
		// Subclasses that don't override this keep null, and that null is what
		// getYesterdayPercentAsInt passes to parsePercentToInt.
		return null;
	}

	/**
	 * 获取昨日百分比的整数值
	 */
	public int getYesterdayPercentAsInt() {
		return DataFormatUtils.parsePercentToInt(getYesterdayPercent());
	}
}
