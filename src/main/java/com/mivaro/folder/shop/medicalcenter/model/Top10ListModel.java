/*
 * One top-ten row made of a commodity name and its score, with the score kept as a string. It is
 * the row type of MedicalSearchScoreListModel and SearchQualScoreResult, and it matches Top10Model
 * field for field.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * description: 搜索质量分top10model
 */
public class Top10ListModel implements Serializable {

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
        return "Top10ListModel{" +
                "commodityName='" + commodityName + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
