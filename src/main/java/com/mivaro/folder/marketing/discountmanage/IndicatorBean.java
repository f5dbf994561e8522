/*
 * One indicator cell: a display name and its value.
 */
package com.mivaro.folder.marketing.discountmanage;

import java.io.Serializable;

public class IndicatorBean implements Serializable {
    public String indexName;
    public String indexValue;
}
