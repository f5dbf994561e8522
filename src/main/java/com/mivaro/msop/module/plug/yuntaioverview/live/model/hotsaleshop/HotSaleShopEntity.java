/*
 * Shop variant of BaseRealTimeEntity that keeps shop values as strings and maps name, code and
 * percent onto the base contract. The share amntPer, not the amount, is what getPercentAsInt
 * parses. No yesterday value is supplied, so getYesterdayPercent keeps the base default of null.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRealTimeEntity;

import java.io.Serializable;

/**
 * 热销店铺的数据结构
 */
public class HotSaleShopEntity extends BaseRealTimeEntity
		implements Serializable {
	/** 排名 */
	private String rank;
	/** 店铺名称 */
	private String vendorNm;
	/** 店铺编码 */
	private String vendorCd;
	/** 销售额 */
	private String amnt;
	/** 占比 */
	private String amntPer;
	/** 是否关注，"1"表示关注 */
	private String isFocusShop;

	@Override
	public int getEntityType() {
		// Type code 0 marks a shop for callers working through the base class; products return 1.
		return 0;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getVendorNm() {
		return vendorNm;
	}

	@Override
	public String getName() {
		return this.vendorNm;
	}

	public void setVendorNm(String vendorNm) {
		this.vendorNm = vendorNm;
	}

	public String getVendorCd() {
		return vendorCd;
	}

	@Override
	public String getCode() {
		return this.vendorCd;
	}

	public void setVendorCd(String vendorCd) {
		this.vendorCd = vendorCd;
	}

	public String getAmnt() {
		return amnt;
	}

	public void setAmnt(String amnt) {
		this.amnt = amnt;
	}

	public String getAmntPer() {
		return amntPer;
	}

	@Override
	public String getPercent() {
		// amntPer serves as the percent; amnt is reachable only through its own getter.
		return amntPer;
	}

	public void setAmntPer(String amntPer) {
		this.amntPer = amntPer;
	}

	public String getIsFocusShop() {
		return isFocusShop;
	}

	public void setIsFocusShop(String isFocusShop) {
		this.isFocusShop = isFocusShop;
	}

	@Override
	public boolean isFocus() {
		// True only for the exact string "1"; null or any other value gives false.
		return "1".equals(this.isFocusShop);
	}

}
