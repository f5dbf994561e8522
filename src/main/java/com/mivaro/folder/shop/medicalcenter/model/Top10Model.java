/*
 * Commodity name and score row used by SearchExposureModel.top10List. It has the same fields as
 * Top10ListModel but is a separate type, so a row of one kind cannot go into a list of the other
 * without copying.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class Top10Model implements Serializable {

    private String commodityName;
    private String score;

    public String getCommodityName() {
        return commodityName;
    }

    public String getScore() {
        return score;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "Top10Model{" +
                "commodityName='" + commodityName + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
