/*
 * Holds one slice of a ring or pie chart: a group name, the group's raw value as text, and its
 * share of the ring as a float.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

/**
 * @Description：默认饼状图坐标点基类
 */

public class SsoBaseRingChartPointBean implements Serializable {

    /**群体名称*/
    private String indexName;
    /**群体对应的值*/
    private String indexVal;
    /**群体在饼状图中占比值，单位为百分比*/
    private float indexValue;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexVal() {
        return indexVal;
    }

    public void setIndexVal(String indexVal) {
        this.indexVal = indexVal;
    }

    /**
     * The stored float is returned exactly as set. The setter makes no range check, so values
     * below 0 or above 100 are kept, and nothing makes the slices of one chart add up.
     */
    public float getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(float indexValue) {
        this.indexValue = indexValue;
    }
}
