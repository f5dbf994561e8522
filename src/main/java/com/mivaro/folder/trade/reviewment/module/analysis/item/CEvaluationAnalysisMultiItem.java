/*
 * Row type codes 2 to 5 that implementing items report through getItemType.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.item;

public interface CEvaluationAnalysisMultiItem {
    int FLAG_MAP  = 0x00000002;
    int FLAG_DATA = 0x00000003;
    int FLAG_NEGATIVE = 0x00000004;
    int FLAG_INDICATOR_DATA = 0x00000005;
    int getItemType();

}
