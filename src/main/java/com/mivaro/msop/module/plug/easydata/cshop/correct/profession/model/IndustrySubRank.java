/*
 * One sub-category rank entry; rank drives the text ordering in IndustryRankSubComparator, and the
 * rates are all strings.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustrySubRank implements Serializable{

    public String payAmntIncrement;
    public String clickRate;
    public String cateName;
    public String payAmntRate;
    public String rank;
    public String sellersRate;
    public String uvNumRate;
}
