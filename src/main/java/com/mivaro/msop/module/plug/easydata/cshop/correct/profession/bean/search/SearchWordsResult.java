/*
 * Holds a search word prepared for output: serialNumber and keyword are set by the constructor,
 * and searchWordTargetVal stays null until setSearchWordTargetVal is called. There is no
 * no-argument constructor, so creating one needs both values.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search;

import java.io.Serializable;

public class SearchWordsResult implements Serializable {
    private String searchWordTargetVal;
    private String serialNumber;
    private String keyword;

    /**
     * Takes serialNumber first and keyword second; both are Strings, so swapped arguments still
     * compile.
     */
    public SearchWordsResult(String serialNumber, String keyword) {
        this.serialNumber = serialNumber;
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getSearchWordTargetVal() {
        return this.searchWordTargetVal;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchWordTargetVal(String searchWordTargetVal) {
        this.searchWordTargetVal = searchWordTargetVal;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
