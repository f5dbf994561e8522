/*
 * Describes one indicator entirely as strings, plus two string lists and a list of
 * AnalysisKpiTrdEntity points. Every field is a plain getter/setter pair with no parsing, so
 * numeric-looking values stay text.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub;

import java.io.Serializable;
import java.util.List;

public class AnalysisKpiEntity implements Serializable {

    private String incre;
    private String indexCode;
    private String indexName;
    private String indexValue;

    private String lunit;
    /**
     * ly_coordinate and x_coordinate are separate lists; nothing checks that their sizes match
     * each other or trendList, so a caller pairing them by index must compare lengths first.
     */
    private List<String> ly_coordinate;
    private List<String> x_coordinate;

    private List<AnalysisKpiTrdEntity> trendList;

    public String getIncre() {
        return incre;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getIndexValue() {
        return indexValue;
    }

    public String getLunit() {
        return lunit;
    }

    /**
     * Under JavaBeans naming, getLy_coordinate and getX_coordinate yield the property names
     * ly_coordinate and x_coordinate, so renaming these accessors changes the names that
     * property-based tools see.
     */
    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public List<AnalysisKpiTrdEntity> getTrendList() {
        return trendList;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public void setIncre(String incre) {
        this.incre = incre;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public void setTrendList(List<AnalysisKpiTrdEntity> trendList) {
        this.trendList = trendList;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

}
