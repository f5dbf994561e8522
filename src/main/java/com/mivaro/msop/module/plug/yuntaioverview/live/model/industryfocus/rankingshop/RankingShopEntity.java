/*
 * Shop ranking row that adapts its fields to BaseRankingEntity: getRanking reads rank, getNumber
 * reads amnt, getPer reads amntPer and getCode reads vendorCd. ranki and isMineShop are kept but
 * only reachable through their own getters. The three-argument constructor sets ranki, vendorNm
 * and amnt, so a row built that way returns null from getRanking, getPer and getCode until their
 * setters run.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRankingEntity;

import java.io.Serializable;

/**
 * 店铺排行榜数据结果
 */
public class RankingShopEntity implements BaseRankingEntity, Serializable {
	/** 排名 */
	private String ranki;
	/** 店铺名称 */
	private String vendorNm;
	/** 销售额 */
	private String amnt;
	/** 占比 */
	private String amntPer;
	/** 店铺编码 */
	private String vendorCd;
	/** 排序 */
	private String rank;
	/** 是否我的店铺标志 */
	private String isMineShop;

	public RankingShopEntity() {
		super();
	}

	/**
	 * Sets ranki, vendorNm and amnt only; rank, amntPer, vendorCd and isMineShop stay null.
	 */
	public RankingShopEntity(String ranki, String vendorNm, String amnt) {
		this.ranki = ranki;
		this.vendorNm = vendorNm;
		this.amnt = amnt;
	}

	public String getRanki() {
		return ranki;
	}

	public void setRanki(String ranki) {
		this.ranki = ranki;
	}

	public String getVendorNm() {
		return vendorNm;
	}

	public void setVendorNm(String vendorNm) {
		this.vendorNm = vendorNm;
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

	public void setAmntPer(String amntPer) {
		this.amntPer = amntPer;
	}

	public String getVendorCd() {
		return vendorCd;
	}

	public void setVendorCd(String vendorCd) {
		this.vendorCd = vendorCd;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getIsMineShop() {
		return isMineShop;
	}

	public void setIsMineShop(String isMineShop) {
		this.isMineShop = isMineShop;
	}

	@Override
	public String getRanking() {
		// Reads rank, not ranki, so only setRank affects the ranking seen through the interface.
		return this.rank;
	}

	@Override
	public String getName() {
		return this.vendorNm;
	}

	@Override
	public String getNumber() {
		return this.amnt;
	}

	@Override
	public String getPer() {
		// Unlike the product row, which always returns null here, a shop row supplies its share
		// amntPer.
		return this.amntPer;
	}

	@Override
	public String getCode() {
		return this.vendorCd;
	}
}
