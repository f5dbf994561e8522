/*
 * Groups a parent metric's name, score and category text with one indexNames string for its child
 * index names. All four stay unparsed strings. A score needs conversion by the caller, and
 * indexNames is a single value rather than a list.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

public class ParentIndexBean implements Serializable {
    private String parentIndexName;
    private String parentIndexScore;
    private String parentIndexCateCon;
    /**
     * Kept as one String, and this class applies no separator or list structure to it.
     */
    private String indexNames;

    public String getIndexNames() {
        return indexNames;
    }

    public String getParentIndexCateCon() {
        return parentIndexCateCon;
    }

    public String getParentIndexName() {
        return parentIndexName;
    }

    public String getParentIndexScore() {
        return parentIndexScore;
    }

    public void setIndexNames(String indexNames) {
        this.indexNames = indexNames;
    }

    public void setParentIndexCateCon(String parentIndexCateCon) {
        this.parentIndexCateCon = parentIndexCateCon;
    }

    public void setParentIndexName(String parentIndexName) {
        this.parentIndexName = parentIndexName;
    }

    public void setParentIndexScore(String parentIndexScore) {
        this.parentIndexScore = parentIndexScore;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, quoting each value.
        return "ParentIndexBean{" +
                "parentIndexName='" + parentIndexName + '\'' +
                ", parentIndexScore='" + parentIndexScore + '\'' +
                ", parentIndexCateCon='" + parentIndexCateCon + '\'' +
                ", indexNames='" + indexNames + '\'' +
                '}';
    }
}
