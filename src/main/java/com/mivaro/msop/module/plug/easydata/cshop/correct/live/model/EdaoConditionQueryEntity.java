/*
 * Holds a query's filter values, set through one of three constructors or through the setters. The
 * four-argument constructor fills terminal, date type, date value and the first-query flag; the
 * five-argument one delegates to it and adds searchType; timeCode is set only by setTimeCode.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model;

import java.io.Serializable;

/**
 * The filter the data screens query with: terminal, date type ("D", "RT", …), date value and
 * whether this is the first query ("1") or a later one ("0").
 */
public class EdaoConditionQueryEntity implements Serializable {
    private String terminal;
    private String dateType;
    private String dateValue;
    private String firstQuery;
    /**
     * A primitive int, so it is 0 whenever the no-argument or four-argument constructor is used.
     */
    private int searchType;
    private String timeCode;

    /**
     * Leaves the strings null and searchType 0; callers set each field afterwards.
     */
    public EdaoConditionQueryEntity() {
    }

    public EdaoConditionQueryEntity(String terminal, String dateType, String dateValue, String firstQuery) {
        this.terminal = terminal;
        this.dateType = dateType;
        this.dateValue = dateValue;
        this.firstQuery = firstQuery;
    }

    public EdaoConditionQueryEntity(String terminal, String dateType, String dateValue, String firstQuery, int searchType) {
        // Delegating keeps the four shared assignments in one place, and searchType is set after
        // them.
        this(terminal, dateType, dateValue, firstQuery);
        this.searchType = searchType;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getFirstQuery() {
        return firstQuery;
    }

    public void setFirstQuery(String firstQuery) {
        this.firstQuery = firstQuery;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }
}
