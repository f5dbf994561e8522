/*
 * Serializable holder of query parameters, kept in public mutable fields with no validation.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.io.Serializable;

public class DataEdaoQueryEntity implements Serializable {

    public String dateType;
    public String cateCd;
    public String cateLevel;
    public String terType;
    public String vendorTp;
    public String timeKey;
    public String trendType;
    public String dataCode;

    public DataEdaoQueryEntity() {
    }

    /**
     * The argument order differs from the field order: trendType comes first and timeKey third.
     * dataCode is not set here and stays null until a caller assigns it.
     */
    public DataEdaoQueryEntity(String trendType, String dateType, String timeKey, String cateCd, String cateLevel, String terType, String vendorTp) {
        this.dateType = dateType;
        this.cateCd = cateCd;
        this.cateLevel = cateLevel;
        this.terType = terType;
        this.vendorTp = vendorTp;
        this.timeKey = timeKey;
        this.trendType = trendType;
    }
}
