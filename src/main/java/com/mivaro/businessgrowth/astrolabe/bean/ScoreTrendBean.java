/*
 * Stores one point of a score trend: a vendor score, two average scores for comparison and a
 * statistics time, all as strings. The class does no ordering or parsing, so sorting by time or
 * plotting the scores means converting these strings outside this class.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

public class ScoreTrendBean implements Serializable {
    private String vendorScore;

    private String avgCateVendorScore;

    private String avgSnhdVendorScore;

    /**
     * Kept as raw text, and no date or time format is enforced.
     */
    private String statisTime;

    public String getAvgCateVendorScore() {
        return avgCateVendorScore;
    }

    public String getAvgSnhdVendorScore() {
        return avgSnhdVendorScore;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public String getVendorScore() {
        return vendorScore;
    }

    public void setAvgCateVendorScore(String avgCateVendorScore) {
        this.avgCateVendorScore = avgCateVendorScore;
    }

    public void setAvgSnhdVendorScore(String avgSnhdVendorScore) {
        this.avgSnhdVendorScore = avgSnhdVendorScore;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public void setVendorScore(String vendorScore) {
        this.vendorScore = vendorScore;
    }

    @Override
    public String toString() {
        // All four values are printed quoted, in declaration order.
        return "ScoreTrendBean{" +
                "vendorScore='" + vendorScore + '\'' +
                ", avgCateVendorScore='" + avgCateVendorScore + '\'' +
                ", avgSnhdVendorScore='" + avgSnhdVendorScore + '\'' +
                ", statisTime='" + statisTime + '\'' +
                '}';
    }
}
