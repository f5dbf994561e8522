/*
 * Product variant of BaseRealTimeEntity that keeps its raw values as strings and maps them onto
 * the base contract, so code handling products and shops together reads name, code and percentages
 * through the base methods. getPercent and getYesterdayPercent feed the base class's integer
 * conversions, and isFocus reads the string flag.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRealTimeEntity;

import java.io.Serializable;

/**
 * 热销商品的数据结构
 */
public class HotSaleProductEntity extends BaseRealTimeEntity implements
		Serializable {
	/** 排名 */
	private String rank;
	/** 商品名称 */
	private String gdsNm;
	/** 商品编码 */
	private String gdsCd;
	/** 今日转化率 */
	private String todayPIdx;
	/** 昨日转化率 */
	private String yestPIdx;
	/** 是否关注，"1"表示关注 */
	private String isFocusGds;

	@Override
	public int getEntityType() {
		// Type code 1 tells callers working through the base class that this is a product; the
		// shop entity returns 0.
		return 1;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getGdsNm() {
		return gdsNm;
	}

	@Override
	public String getName() {
		return this.gdsNm;
	}

	public void setGdsNm(String gdsNm) {
		this.gdsNm = gdsNm;
	}

	public String getGdsCd() {
		return gdsCd;
	}

	@Override
	public String getCode() {
		return this.gdsCd;
	}

	public void setGdsCd(String gdsCd) {
		this.gdsCd = gdsCd;
	}

	@Override
	public String getPercent() {
		// Today's value is the one the base class's getPercentAsInt parses.
		return todayPIdx;
	}

	@Override
	public String getYesterdayPercent() {
		// Overrides the base default of null, so getYesterdayPercentAsInt parses yestPIdx for
		// products.
		return yestPIdx;
	}

	public String getTodayPIdx() {
		return todayPIdx;
	}

	public void setTodayPIdx(String todayPIdx) {
		this.todayPIdx = todayPIdx;
	}

	public String getYestPIdx() {
		return yestPIdx;
	}

	public void setYestPIdx(String yestPIdx) {
		this.yestPIdx = yestPIdx;
	}

	public String getIsFocusGds() {
		return isFocusGds;
	}

	public void setIsFocusGds(String isFocusGds) {
		this.isFocusGds = isFocusGds;
	}

	@Override
	public boolean isFocus() {
		// Only the exact string "1" counts as focused; null, "0" or any other text gives false,
		// and calling equals on the literal needs no null check.
		return "1".equals(isFocusGds);
	}

}
