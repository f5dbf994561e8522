/*
 * Holds a name with three string values, valueYest, value7d and value30d, each stored and returned
 * unchanged with no parsing or defaults.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.model;

import java.io.Serializable;

public class MarketDataInfo implements Serializable {
    private String name;
    private String valueYest;
    private String value7d;
    private String value30d;

    public String getName() {
        return name;
    }

    public String getValue30d() {
        return value30d;
    }

    public String getValue7d() {
        return value7d;
    }

    public String getValueYest() {
        return valueYest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue30d(String value30d) {
        this.value30d = value30d;
    }

    public void setValue7d(String value7d) {
        this.value7d = value7d;
    }

    public void setValueYest(String valueYest) {
        this.valueYest = valueYest;
    }

    @Override
    public String toString() {
        // Fields print quoted in declaration order, so a name of "a" with nothing else set gives
        // name='a', valueYest='null', value7d='null', value30d='null'.
        return "MarketDataInfo{" +
                "name='" + name + '\'' +
                ", valueYest='" + valueYest + '\'' +
                ", value7d='" + value7d + '\'' +
                ", value30d='" + value30d + '\'' +
                '}';
    }
}
