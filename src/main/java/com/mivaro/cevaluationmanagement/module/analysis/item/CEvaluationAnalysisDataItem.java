/*
 * Wraps a list of KpidataModel rows as one entry of a mixed CEvaluationAnalysisMultiItem list,
 * where getItemType returns 3 so the entry can be told apart from the other item kinds.
 */
package com.mivaro.cevaluationmanagement.module.analysis.item;

import com.mivaro.cevaluationmanagement.module.analysis.model.KpidataModel;

import java.io.Serializable;
import java.util.List;

public class CEvaluationAnalysisDataItem implements CEvaluationAnalysisMultiItem, Serializable{
    /**
     * The caller's list is kept by reference, not copied, so later edits to it show through
     * getModelList; it stays null until setModelList is called.
     */
    private List<KpidataModel> modelList;

    public CEvaluationAnalysisDataItem(){

    }

    public List<KpidataModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<KpidataModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    public String toString() {
        return "CEvaluationAnalysisDataItem{" +
                "modelList=" + modelList +
                '}';
    }

    @Override
    public int getItemType() {
        // view type of the KPI data block
        return 3;
    }
}
