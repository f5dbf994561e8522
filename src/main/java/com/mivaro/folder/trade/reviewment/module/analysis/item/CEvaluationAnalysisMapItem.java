/*
 * Wraps a list of DsrdataModel entries as one list entry of type FLAG_MAP. It stores and returns
 * the caller's list reference unchanged, so later edits to that list show through this item.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.item;

import com.mivaro.folder.trade.reviewment.module.analysis.model.DsrdataModel;

import java.io.Serializable;
import java.util.List;

public class CEvaluationAnalysisMapItem implements CEvaluationAnalysisMultiItem, Serializable {
    private List<DsrdataModel> listScore;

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
        return FLAG_MAP;
    }
}
