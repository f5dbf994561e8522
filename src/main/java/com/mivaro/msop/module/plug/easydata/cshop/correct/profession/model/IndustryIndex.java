/*
 * One indicator of an industry reply: its code, name, value, unit and growth rate, plus a list of
 * IndustryTrend points and two string coordinate lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryIndex implements Serializable{
    /**
     * 指标码
     */
    public String indexCode;
    /**
     * 指标名
     */
    public String indexName;
    /**
     * 指标值
     */
    public String indexValue;
    /**
     * 指标单位
     */
    public String lunit;
    /**
     * 环比增长率
     */
    public String incre;
    /**
     * 指标列表
     */
    public List<String> ly_coordinate;
    /**
     * 汇总数据列表
     */
    public List<IndustryTrend> trendList;
    /**
     * 时间序列
     */
    public List<String> x_coordinate;
}
