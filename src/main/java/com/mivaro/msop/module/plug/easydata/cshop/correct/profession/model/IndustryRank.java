/*
 * One PC or mobile rank entry; rank is a string that IndustryRankComparator parses as an integer
 * for ordering.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustryRank implements Serializable{
    /**
     * 名称
     */
    public String trafficNm;
    /**
     * 购买人数占比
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
