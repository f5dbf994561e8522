/*
 * Wraps one Indicakey30dModel as a list entry of type FLAG_INDICATOR_DATA. The model is kept by
 * reference and may be null, which toString prints as model=null.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.item;

import com.mivaro.folder.trade.reviewment.module.analysis.model.Indicakey30dModel;

import java.io.Serializable;

public class CEvaluationAnalysisIndicatorItem implements CEvaluationAnalysisMultiItem, Serializable {
    private Indicakey30dModel model;

    public Indicakey30dModel getModel() {
        return model;
    }

    public void setModel(Indicakey30dModel model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "CEvaluationAnalysisIndicatorItem{" +
                "model=" + model +
                '}';
    }

    @Override
    public int getItemType() {
        return FLAG_INDICATOR_DATA;
    }
}
