/*
 * Serializable holder for a shop's rating figures: a star value, three rated aspects each paired
 * with a percent field, and high, middle and low opinion values. All ten are Strings with no
 * parsing or checks, so numbers come in and go out as text, and every field is null until set.
 */
package com.mivaro.medicalcenter.bean.shop;

import java.io.Serializable;

/**
 * 店铺评价信息的Model类
 *
 */
public class ShopevalInfo implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private String shopStar;
  private String quality;
  /**
   * Each percent field pairs with the aspect field above it; the class keeps no link between the
   * two values.
   */
  private String qualityPercent;
  private String attitude;
  private String attitudePercent;
  private String deliverySpeed;
  private String deliverySpeedPercent;
  /**
   * The three opinion tiers are stored independently; nothing checks them against each other.
   */
  private String highOpinion;
  private String middleOpinion;
  private String lowOpinion;
  
  

  public String getShopStar() {
    return shopStar;
  }



  public void setShopStar(String shopStar) {
    this.shopStar = shopStar;
  }



  public String getQuality() {
    return quality;
  }



  public void setQuality(String quality) {
    this.quality = quality;
  }



  public String getQualityPercent() {
    return qualityPercent;
  }



  public void setQualityPercent(String qualityPercent) {
    this.qualityPercent = qualityPercent;
  }



  public String getAttitude() {
    return attitude;
  }



  public void setAttitude(String attitude) {
    this.attitude = attitude;
  }



  public String getAttitudePercent() {
    return attitudePercent;
  }



  public void setAttitudePercent(String attitudePercent) {
    this.attitudePercent = attitudePercent;
  }



  public String getDeliverySpeed() {
    return deliverySpeed;
  }



  public void setDeliverySpeed(String deliverySpeed) {
    this.deliverySpeed = deliverySpeed;
  }



  public String getDeliverySpeedPercent() {
    return deliverySpeedPercent;
  }



  public void setDeliverySpeedPercent(String deliverySpeedPercent) {
    this.deliverySpeedPercent = deliverySpeedPercent;
  }



  public String getHighOpinion() {
    return highOpinion;
  }



  public void setHighOpinion(String highOpinion) {
    this.highOpinion = highOpinion;
  }



  public String getMiddleOpinion() {
    return middleOpinion;
  }



  public void setMiddleOpinion(String middleOpinion) {
    this.middleOpinion = middleOpinion;
  }



  public String getLowOpinion() {
    return lowOpinion;
  }



  public void setLowOpinion(String lowOpinion) {
    this.lowOpinion = lowOpinion;
  }



  /**
   * Prints all ten fields in declaration order without quotes, so an unset field shows as the text
   * null.
   */
  @Override
  public String toString() {
    return "ShopevalInfo [shopStar=" + shopStar + ", quality=" + quality + ", qualityPercent=" + qualityPercent + ", attitude=" + attitude + ", attitudePercent=" + attitudePercent + ", deliverySpeed=" + deliverySpeed + ", deliverySpeedPercent=" + deliverySpeedPercent + ", highOpinion=" + highOpinion + ", middleOpinion=" + middleOpinion + ", lowOpinion=" + lowOpinion + "]";
  }




}
