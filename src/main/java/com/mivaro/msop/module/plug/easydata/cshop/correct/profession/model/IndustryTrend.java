/*
 * One point of an indicator's trend, keyed by its statistics date, with the overall value and the
 * PC or wireless value.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustryTrend implements Serializable {
    /**
     * 统计日期  格式:YYYYMMDD
     */
    public  String statisDate;
    /**
     *  日总业绩，周总台次，月总台次，季度总台次
     */
    public  String indexValue;
    /**
     * PC,无线统计信息
     */
    public  String kpiValue;
}
