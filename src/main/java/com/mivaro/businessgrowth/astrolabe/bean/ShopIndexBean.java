/*
 * Describes one shop metric check with four strings: the metric name, its threshold, the
 * completion result and the actual value. This class does not compare indexValue with
 * curCriterion. Both stay unparsed text, and the result string is stored as given rather than
 * computed.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

public class ShopIndexBean implements Serializable {

    private String indexName;//指标名称
    private String curCriterion;//指标阈值
    private String indexRslt;//指标完成情况
    private String indexValue;//指标值

    public String getCurCriterion() {
        return curCriterion;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getIndexRslt() {
        return indexRslt;
    }

    public String getIndexValue() {
        return indexValue;
    }

    public void setCurCriterion(String curCriterion) {
        this.curCriterion = curCriterion;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexRslt(String indexRslt) {
        this.indexRslt = indexRslt;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each value quoted.
        return "ShopIndexBean{" +
                "indexName='" + indexName + '\'' +
                ", curCriterion='" + curCriterion + '\'' +
                ", indexRslt='" + indexRslt + '\'' +
                ", indexValue='" + indexValue + '\'' +
                '}';
    }
}
