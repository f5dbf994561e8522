/*
 * Serializable slice of a ring chart: a name plus a value held twice, as text in indexVal and as a
 * float in indexValue, with no code here linking the two.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

public class SsoBaseRingChartPointBean implements Serializable {
    private String indexName;

    private String indexVal;

    /**
     * Defaults to 0 when never set and keeps about seven significant digits, so 12345678.9f reads
     * back as 1.2345679E7.
     */
    private float indexValue;

    public String getIndexName() {
        return indexName;
    }

    public String getIndexVal() {
        return indexVal;
    }

    public float getIndexValue() {
        return indexValue;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexVal(String indexVal) {
        this.indexVal = indexVal;
    }

    public void setIndexValue(float indexValue) {
        this.indexValue = indexValue;
    }
}
