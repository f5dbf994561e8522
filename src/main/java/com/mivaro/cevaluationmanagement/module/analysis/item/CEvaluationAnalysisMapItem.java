/*
 * Carries a list of DsrdataModel rows as a list entry of item type 2, so it can sit in one mixed
 * CEvaluationAnalysisMultiItem list beside the other item kinds.
 */
package com.mivaro.cevaluationmanagement.module.analysis.item;

import com.mivaro.cevaluationmanagement.module.analysis.model.DsrdataModel;

import java.io.Serializable;
import java.util.List;

public class CEvaluationAnalysisMapItem implements CEvaluationAnalysisMultiItem, Serializable {
    /**
     * The caller's list itself is kept, not a copy, so edits made through either reference are
     * shared.
     */
    private List<DsrdataModel> listScore;
    public CEvaluationAnalysisMapItem() {

    }

    public List<DsrdataModel> getListScore() {
        return listScore;
    }

    public void setListScore(List<DsrdataModel> listScore) {
        this.listScore = listScore;
    }

    @Override
    public String toString() {
        return "CEvaluationAnalysisMapItem{" +
                "listScore=" + listScore +
                '}';
    }

    @Override
    public int getItemType() {
        // view type of the score chart block
        return 2;
    }
}
