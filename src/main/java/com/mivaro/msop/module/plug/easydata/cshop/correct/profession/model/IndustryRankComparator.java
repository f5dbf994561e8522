/*
 * Orders IndustryRank entries by integer rank, ascending, so "2" comes before "10".
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.util.Comparator;

public class IndustryRankComparator implements Comparator<IndustryRank> {
    @Override
    public int compare(IndustryRank top1, IndustryRank top2) {
        try {
            int r1= Integer.parseInt(top1.rank);
            int r2=Integer.parseInt(top2.rank);
            return r1-r2;
        }catch (NumberFormatException e){
            // Null or non-numeric ranks compare equal rather than throwing.
            return 0;
        }

    }
}
