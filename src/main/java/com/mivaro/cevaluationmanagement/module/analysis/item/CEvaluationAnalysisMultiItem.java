/*
 * Lets differently shaped analysis entries share one list, told apart by getItemType.
 */
package com.mivaro.cevaluationmanagement.module.analysis.item;

public interface CEvaluationAnalysisMultiItem {
    int getItemType();
}
