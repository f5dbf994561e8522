/*
 * Holds a shop's evaluation figures: a star level, three rated aspects (quality, attitude and
 * delivery speed) each paired with a percentage, and three opinion fields for high, middle and low
 * ratings. ShopInfo creates one eagerly in its shopEval field. All ten values are strings that
 * start null.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;

public class ShopevalInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String shopStar;// 店铺等级
	
	/**
	 * Each aspect has a value field and a matching Percent field. The two are set independently,
	 * so nothing keeps them consistent.
	 */
	private String quality;// 质量
	
	private String qualityPercent;// 质量百分比
	
	private String attitude;// 服务态度
	
	private String attitudePercent;// 服务态度百分比
	
	private String deliverySpeed;// 配送速度
	
	private String deliverySpeedPercent;// 配送速度百分比
	
	/**
	 * The opinion fields are text as well, so totals or ratios across high, middle and low need
	 * parsing by the caller.
	 */
	private String highOpinion;// 好评
	
	private String middleOpinion;// 中评
	
	private String lowOpinion;// 差评

	public String getAttitude() {
		return attitude;
	}

	public String getAttitudePercent() {
		return attitudePercent;
	}

	public String getDeliverySpeed() {
		return deliverySpeed;
	}

	public String getDeliverySpeedPercent() {
		return deliverySpeedPercent;
	}

	public String getHighOpinion() {
		return highOpinion;
	}

	public String getLowOpinion() {
		return lowOpinion;
	}

	public String getMiddleOpinion() {
		return middleOpinion;
	}

	public String getQuality() {
		return quality;
	}

	public String getQualityPercent() {
		return qualityPercent;
	}

	public String getShopStar() {
		return shopStar;
	}

	public void setAttitude(String attitude) {
		this.attitude = attitude;
	}

	public void setAttitudePercent(String attitudePercent) {
		this.attitudePercent = attitudePercent;
	}

	public void setDeliverySpeed(String deliverySpeed) {
		this.deliverySpeed = deliverySpeed;
	}

	public void setDeliverySpeedPercent(String deliverySpeedPercent) {
		this.deliverySpeedPercent = deliverySpeedPercent;
	}

	public void setHighOpinion(String highOpinion) {
		this.highOpinion = highOpinion;
	}

	public void setLowOpinion(String lowOpinion) {
		this.lowOpinion = lowOpinion;
	}

	public void setMiddleOpinion(String middleOpinion) {
		this.middleOpinion = middleOpinion;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setQualityPercent(String qualityPercent) {
		this.qualityPercent = qualityPercent;
	}

	public void setShopStar(String shopStar) {
		this.shopStar = shopStar;
	}

	/**
	 * Unlike ShopInfo's toString, values here are not quoted. A null field and the literal text
	 * null therefore print the same, for example shopStar=null.
	 */
	@Override
	public String toString() {
		return "ShopevalInfo [shopStar=" + shopStar + ", quality=" + quality
				+ ", qualityPercent=" + qualityPercent + ", attitude="
				+ attitude + ", attitudePercent=" + attitudePercent
				+ ", deliverySpeed=" + deliverySpeed
				+ ", deliverySpeedPercent=" + deliverySpeedPercent
				+ ", highOpinion=" + highOpinion + ", middleOpinion="
				+ middleOpinion + ", lowOpinion=" + lowOpinion + "]";
	}

}
