/*
 * Holds the evaluation values shopStar, quality, attitude and deliverySpeed, the last three each
 * paired with a Percent field, plus high, middle and low opinion values. Every value is a String,
 * so nothing here checks that a percent is numeric or within any range.
 */
package com.mivaro.folder.shop.medicalcenter.bean.shop;

import java.io.Serializable;

public class ShopevalInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * shopStar is text rather than a number, so a caller ranking shops has to parse it first.
     */
    private String shopStar;
    private String quality;
    /**
     * Stored separately from quality, and nothing here keeps the two consistent; setting one
     * leaves the other unchanged.
     */
    private String qualityPercent;
    private String attitude;
    private String attitudePercent;
    private String deliverySpeed;
    private String deliverySpeedPercent;
    /**
     * The three opinion fields are independent strings; nothing here requires them to add up to
     * any total.
     */
    private String highOpinion;
    private String middleOpinion;
    private String lowOpinion;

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
        // Unlike ShopInfo.toString, values are not quoted. So a null shopStar prints as
        // shopStar=null, and a value of 4.8 prints as shopStar=4.8, with no marker showing where
        // the text begins or ends.
        return "ShopevalInfo [shopStar=" + shopStar + ", quality=" + quality +
                ", qualityPercent=" + qualityPercent + ", attitude="
                + attitude + ", attitudePercent=" + attitudePercent +
                ", deliverySpeed=" + deliverySpeed + ", deliverySpeedPercent="
                + deliverySpeedPercent + ", highOpinion=" + highOpinion +
                ", middleOpinion=" + middleOpinion + ", lowOpinion=" + lowOpinion
                + "]";
    }

}
