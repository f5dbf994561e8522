/*
 * Wraps a list of KpidataModel rows as one list entry of type FLAG_DATA; the setter keeps the
 * caller's list and the getter returns that same reference, with no copy or null check.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.item;

import com.mivaro.folder.trade.reviewment.module.analysis.model.KpidataModel;

import java.io.Serializable;
import java.util.List;

public class CEvaluationAnalysisDataItem implements CEvaluationAnalysisMultiItem, Serializable {
    private List<KpidataModel> modelList;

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
        return FLAG_DATA;
    }
}
