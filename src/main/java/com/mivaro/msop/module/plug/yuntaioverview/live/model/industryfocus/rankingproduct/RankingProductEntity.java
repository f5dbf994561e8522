/*
 * Product ranking row that adapts its own fields to BaseRankingEntity: getRanking reads rank,
 * getNumber reads todayPIdx and getCode reads gdsCd. It keeps two rank fields, ranki and rank, and
 * only rank reaches the interface. The three-argument constructor fills ranki, gdsNm and
 * todayPIdx, so a row built that way reports a null ranking and code until setRank and setGdsCd
 * are called.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRankingEntity;

import java.io.Serializable;

/**
 * 商品排行榜数据结构
 */
public class RankingProductEntity implements BaseRankingEntity, Serializable {
	/** 排名 */
	private String ranki;
	/** 商品名称 */
	private String gdsNm;
	/** 今日转化率 */
	private String todayPIdx;
	/** 商品编码 */
	private String gdsCd;
	/** 排名 */
	private String rank;
	/** 昨日转换率 */
	private String yestPIdx;

	public RankingProductEntity() {
		super();
	}

	/**
	 * Sets ranki, gdsNm and todayPIdx only; rank, gdsCd and yestPIdx stay null.
	 */
	public RankingProductEntity(String ranki, String gdsNm, String todayPIdx) {
		this.ranki = ranki;
		this.gdsNm = gdsNm;
		this.todayPIdx = todayPIdx;
	}

	public String getRanki() {
		return ranki;
	}

	public void setRanki(String ranki) {
		this.ranki = ranki;
	}

	public String getGdsNm() {
		return gdsNm;
	}

	public void setGdsNm(String gdsNm) {
		this.gdsNm = gdsNm;
	}

	public String getTodayPIdx() {
		return todayPIdx;
	}

	public void setTodayPIdx(String todayPIdx) {
		this.todayPIdx = todayPIdx;
	}

	public String getGdsCd() {
		return gdsCd;
	}

	public void setGdsCd(String gdsCd) {
		this.gdsCd = gdsCd;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getYestPIdx() {
		return yestPIdx;
	}

	public void setYestPIdx(String yestPIdx) {
		this.yestPIdx = yestPIdx;
	}

	@Override
	public String getRanking() {
		// Reports rank, not ranki, so only setRank changes the value seen through the interface.
		return this.rank;
	}

	@Override
	public String getName() {
		return this.gdsNm;
	}

	@Override
	public String getNumber() {
		return this.todayPIdx;
	}

	@Override
	public String getPer() {
		// Always null: this row has no share value, and yestPIdx is not exposed through the
		// interface.
		return null;
	}

	@Override
	public String getCode() {
		return this.gdsCd;
	}
}
