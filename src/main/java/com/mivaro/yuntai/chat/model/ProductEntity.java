/*
 * Plain holder for one product card's display text: name, link, image link, price, popularity,
 * star ratings and the tips above and below, all kept as strings with no parsing or checks. Every
 * field starts null and changes only through its setter, and no value is derived from another.
 * Unlike the other product models here, it implements neither Serializable nor Parcelable.
 */
package com.mivaro.yuntai.chat.model;

public class ProductEntity {

    private String bottomTip;
    private String gName;
    private String gUrl;
    private String hot;
    private String imageUrl;
    private String price;
    private String qualityStar;
    private String starLevel;
    private String topTip;

    public String getBottomTip() {
        return bottomTip;
    }

    /**
     * getGName and getgName both return the same gName field, so callers using either spelling see
     * the same value.
     */
    public String getGName() {
        return gName;
    }

    public String getGUrl() {
        return gUrl;
    }

    public String getHot() {
        return hot;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getTopTip() {
        return topTip;
    }

    public String getgName() {
        return gName;
    }

    public String getgUrl() {
        return gUrl;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    /**
     * setUrl and setgUrl both store into gUrl, which getGUrl and getgUrl both read back.
     */
    public void setUrl(String gUrl) {
        this.gUrl = gUrl;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public void setgUrl(String gUrl) {
        this.gUrl = gUrl;
    }

    @Override
    public String toString() {
        // Labels gName as name and gUrl as url, and a null field prints as the text null.
        return "ProductEntity {" +
                "hot:" + hot +
                ", imageUrl:" + imageUrl +
                ", name:" + gName +
                ", price:" + price +
                ", qualityStar: " + qualityStar +
                ", starLevel:" + starLevel +
                ",url:" + gUrl +
                ",topTip:" + topTip +
                ",bottomTip:" + bottomTip +
                '}';
    }
}
