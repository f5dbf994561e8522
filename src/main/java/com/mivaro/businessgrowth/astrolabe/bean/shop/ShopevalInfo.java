/*
 * Records a shop's rating breakdown as ten strings: a star level, grade and percentage pairs for
 * quality, service attitude and delivery speed, and three opinion levels. Each pair is kept as
 * separate text. The class does not derive a percentage from a grade or check that values fall
 * between 0 and 100. ShopInfo creates one of these by default, so a fresh instance has null fields
 * rather than the object itself being absent.
 */
package com.mivaro.businessgrowth.astrolabe.bean.shop;

import java.io.Serializable;

public class ShopevalInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	private String shopStar;  //店铺等级信息
	private String quality;// 商品质量等级 
	/**
	 * No format is enforced, so whether this text carries a percent sign depends on whoever sets
	 * it.
	 */
	private String qualityPercent;// 商品质量百分比
	private String attitude; // 服务态度
	private String attitudePercent;//服务态度百分比
	private String deliverySpeed;//送货速度
	private String deliverySpeedPercent; //送货速度百分比
	/**
	 * The three opinion fields are independent strings, and nothing here requires them to add up
	 * to any total.
	 */
	private String highOpinion;//非常满意
	private String middleOpinion;//满意
	private String lowOpinion;//不满意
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
	@Override
	public String toString() {
		// Unlike ShopInfo's toString, values print without quotes, so a null and the text "null"
		// look the same, and an empty string leaves nothing after the equals sign.
		return "ShopevalInfo [shopStar=" + shopStar + ", quality=" + quality + ", qualityPercent=" + qualityPercent + ", attitude=" + attitude + ", attitudePercent="
				+ attitudePercent + ", deliverySpeed=" + deliverySpeed + ", deliverySpeedPercent=" + deliverySpeedPercent + ", highOpinion=" + highOpinion
				+ ", middleOpinion=" + middleOpinion + ", lowOpinion=" + lowOpinion + "]";
	}
	
	

}
