/*
 * One rank entry in IndustryTrendResult's PC and mobile lists, with the same four string fields as
 * IndustryRank.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustryTop10 implements Serializable{

    /**
     * 来源名称
     */
    public String trafficNm;
    /**
     * 卖家占比
     */
    public String uvNumRate;
    /**
     * 销售额占比
     */
    public String payAmntRate;
    /**
     * 排名
     */
    public String rank;


}
