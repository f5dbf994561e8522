/*
 * Orders IndustrySubRank entries by comparing rank strings as text; both ranks must be non-null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.util.Comparator;

public class IndustryRankSubComparator implements Comparator<IndustrySubRank> {
    @Override
    public int compare(IndustrySubRank sub1, IndustrySubRank sub2) {
        return sub1.rank.compareTo(sub2.rank);
    }
}
