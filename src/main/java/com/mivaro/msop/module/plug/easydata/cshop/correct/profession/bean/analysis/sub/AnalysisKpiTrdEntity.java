/*
 * Holds one point of a trend series as three strings, kept in AnalysisKpiEntity.trendList; the
 * date and both values are stored as text and never parsed here, so their format is whatever the
 * source supplied.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub;

import java.io.Serializable;

public class AnalysisKpiTrdEntity implements Serializable {

    private String indexValue;
    private String kpiValue;
    private String statisDate;

    public String getIndexValue() {
        return indexValue;
    }

    public String getKpiValue() {
        return kpiValue;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }
}
